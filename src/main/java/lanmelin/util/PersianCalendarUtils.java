/*
 * Converts between Persian dates and Julian Day numbers. persianToJulian is the base formula.
 * julianToPersian estimates the year from the day offset, then finds the month and day by calling
 * persianToJulian for the start of that year and of that month. mod gives a floored remainder, so
 * negative offsets stay non-negative.
 */
package lanmelin.util;

public class PersianCalendarUtils {
    /* These numbers are all Julian Day numbers */
    private static final long PERSIAN_EPOCH = 1948320L;
    private static final long PERSIAN_ORIGIN = 475L;


    /**
     * month is zero-based: mday is month*31 while month < 7 and month*30 + 6 otherwise, so month 6
     * starts at 186 and month 7 at 216.
     */
    public static long persianToJulian(long year, int month, int day) {
        double epbase = year - 474L;
        long epyear = mod(epbase, 2820.0) + 474L;

        long mday = (month < 7) ? (month * 31) : (month * 30 + 6);

        return (epyear - 1L) * 365L +
                (long) Math.floor((epyear * 682L - 110L) / 2816.0) +
                PERSIAN_EPOCH +
                (long) Math.floor(epbase / 2820.0) * 1029983L +
                mday +
                day;
    }

    public static boolean isPersianLeapYear(int year) {
        double i = mod(year - 474L, 2820.0) + 474L;
        long o = mod(((i + 38.0) * 682.0), 2816.0);
        return o < 682L;
    }

    /* Result is packed as (year << 16) | (month << 8) | day, month zero-based */
    public static long julianToPersian(long julian) {
        double d = julian - persianToJulian(PERSIAN_ORIGIN, 0, 1);
        long cycle = mod(d, 1029983.0);
        long cyear = (cycle != 1029982L) ? (long) Math.floor((cycle * 2816.0 + 1031337.0) / 1028522.0) : 2820L;
        long year = (long) Math.floor(d / 1029983.0) * 2820L + 474L + cyear;

        long ydays = julian + 1L - persianToJulian(year, 0, 1);
        double days;
        double c;
        // Days 1 to 186 fall in months 0 to 5; past that, 6 days are removed and 30-day months are
        // counted. For example, ydays 200 gives ceil(194/30) - 1 = 6.
        if (ydays > 186L) {
            days = ydays - 6L;
            c = 30.0;
        } else {
            days = ydays;
            c = 31.0;
        }

        int month = (int) (Math.ceil(days / c) - 1.0);
        int day = (int) (julian - (persianToJulian(year, month, 1) - 1L));

        return (year << 16) | (month << 8) | day;
    }

    /* Floored modulo: dividend - divisor * floor(dividend / divisor) */
    public static long mod(double dividend, double divisor) {
        // The remainder is floored, not truncated: mod(-1, 2820) is -1 - 2820 * -1 = 2819.
        double floor = Math.floor(dividend / divisor);
        return (long) (dividend - divisor * floor);
    }
}

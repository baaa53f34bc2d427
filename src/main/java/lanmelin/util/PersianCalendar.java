package lanmelin.util;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A calendar that also reads and sets its date in the Persian (solar hijri) calendar, through the Julian day
 * numbers of PersianCalendarUtils. The Persian month is 1-12 here (PersianCalendarUtils counts it from 0).
 */
public class PersianCalendar extends GregorianCalendar {

    /** Now. */
    public PersianCalendar() {
        super();
    }

    /** The Julian day number of this calendar's local date. */
    private long julianDay() {
        // Gregorian-to-Julian-day arithmetic, counting months from March so the leap day falls at
        // the end of the year. Example: 2000/01/01 gives a=1, y=6799, m=10 and the result 2451545.
        long y = get(YEAR), m = get(MONTH) + 1, d = get(DAY_OF_MONTH);
        long a = (14 - m) / 12;
        y = y + 4800 - a;
        m = m + 12 * a - 3;
        return d + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    private long persian() {
        return PersianCalendarUtils.julianToPersian(julianDay());
    }

    public int getPersianYear() {
        // julianToPersian packs the year from bit 16 up, the 0-based month in bits 8 to 15 and the
        // day in bits 0 to 7.
        return (int) (persian() >> 16);
    }

    public int getPersianMonth() {
        return (int) ((persian() >> 8) & 0xff) + 1;
    }

    public int getPersianDay() {
        return (int) (persian() & 0xff);
    }

    /** Moves to the Persian date year/month/day (month 1-12); the time of day stays. */
    public void setPersianDate(int year, int month, int day) {
        // Moves by the difference in Julian days, so the time of day and the zone are kept. month
        // - 1 converts to the 0-based month of PersianCalendarUtils.
        add(DAY_OF_MONTH, (int) (PersianCalendarUtils.persianToJulian(year, month - 1, day) - julianDay()));
    }

    /** yyyy/MM/dd */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", getPersianYear(), getPersianMonth(), getPersianDay());
    }
}

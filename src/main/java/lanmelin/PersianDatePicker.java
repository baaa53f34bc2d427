/*
 * A horizontal row of three NumberPicker wheels created by wheel, which gives each the same change
 * callback. Any change first trims the day wheel's maximum through fitDays and then reports all
 * three values, so the listener sees a day that fits the month. setDisplayPersianDate sets year
 * and month, fits, and only then sets the day; getDisplayPersianDate turns the wheels back into a
 * PersianCalendar.
 */
package lanmelin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Date;

import lanmelin.util.PersianCalendar;
import lanmelin.util.PersianCalendarUtils;

/**
 * Picks a Persian date with three wheels: year, month (1-12) and day, the day wheel following the month's
 * length. It starts on today. The listener hears the user's changes; setDisplayPersianDate does not call it.
 */
public class PersianDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private OnDateChangedListener listener;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = wheel(1300, 1500);
        monthPicker = wheel(1, 12);
        dayPicker = wheel(1, 31);
        setDisplayPersianDate(new PersianCalendar());
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
                if (listener != null)
                    listener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        });
        // A width of 0 with weight 1 splits the row into three equal columns.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Months 1-6 have 31 days, 7-11 have 30, and the last has 30 in a leap year, else 29. */
    private void fitDays() {
        int month = monthPicker.getValue();
        // Example: month 12 in a non-leap year gives thirty = false and a maximum of 29, and
        // NumberPicker pulls a selected 30 back to 29; month 8 gives 30 and month 3 gives 31.
        boolean thirty = month < 12 || PersianCalendarUtils.isPersianLeapYear(yearPicker.getValue());
        dayPicker.setMaxValue(month <= 6 ? 31 : thirty ? 30 : 29);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return date;
    }

    public Date getDisplayDate() {
        return getDisplayPersianDate().getTime();
    }

    public void setDisplayPersianDate(PersianCalendar date) {
        yearPicker.setValue(date.getPersianYear());
        monthPicker.setValue(date.getPersianMonth());
        // Fitting before setting the day stops a day of 30 or 31 from being clamped by the
        // previous month's shorter range.
        fitDays();
        dayPicker.setValue(date.getPersianDay());
    }
}

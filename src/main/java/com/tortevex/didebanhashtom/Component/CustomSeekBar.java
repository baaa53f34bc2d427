package com.tortevex.didebanhashtom.Component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevex.didebanhashtom.R;

/**
 * A seek bar for a whole number from offset to offset + max (a year, a month or a count), with a line above it
 * that shows the label and the current value. The XML attributes offset, maxValue, beginValue (progress, 0 is the
 * offset) and label give the range, the start and the text; code may change them later.
 */
public class CustomSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar seekBar;
    private final TextView value;
    private final CharSequence label;
    /**
     * Only the shown value moves with offset; the SeekBar itself always runs from 0 to max. E.g.
     * offset 1390, max 10, begin 5 shows 1395 and allows 1390 to 1400.
     */
    private int offset;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        offset = a.getInt(R.styleable.CustomSeekBar_offset, 0);
        int max = a.getInt(R.styleable.CustomSeekBar_maxValue, 10);
        int begin = a.getInt(R.styleable.CustomSeekBar_beginValue, 0);
        label = a.getText(R.styleable.CustomSeekBar_label);
        // The attributes are read before recycle(); the TypedArray is not used after it.
        a.recycle();
        value = new TextView(context);
        seekBar = new SeekBar(context);
        addView(value);
        addView(seekBar);
        seekBar.setMax(max);
        seekBar.setProgress(begin);
        // The listener is set after the first setProgress, so show() below writes the first line.
        seekBar.setOnSeekBarChangeListener(this);
        show();
    }

    /** The value shown: offset + progress. */
    public int GetProgress() {
        return offset + seekBar.getProgress();
    }

    /**
     * Changing the offset does not move the bar, so no progress callback comes; the line is
     * redrawn here.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        show();
    }

    /**
     * SeekBar.setMax clamps a progress above the new max, so the shown value can drop.
     */
    public void setMax(int max) {
        seekBar.setMax(max);
        show();
    }

    /** Moves the bar to the given progress (the value offset + progress). */
    public void beginvalue(int progress) {
        // Setting the progress it already has fires no callback; show() keeps the line current
        // anyway.
        seekBar.setProgress(progress);
        show();
    }

    private void show() {
        // Without a label only the number is shown.
        value.setText((label == null ? "" : label + " : ") + GetProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

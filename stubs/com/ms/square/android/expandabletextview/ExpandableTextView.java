package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ms-square's ExpandableTextView (the library is not served): a layout whose first child is the
 * TextView {@code @id/expandable_text}. It shows a few lines of its text and expands or collapses on a tap.
 * Only the members the app calls: setText, and findViewById (inherited).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 8;
    private TextView text;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        text = (TextView) getChildAt(0);
        text.setMaxLines(COLLAPSED_LINES);
        text.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        text.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}

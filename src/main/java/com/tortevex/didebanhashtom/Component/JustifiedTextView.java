/*
 * Lays out and draws text itself rather than through a TextView. onMeasure splits the text into
 * lines for the width it is given and stores them in lines and lastOfParagraph; onDraw walks the
 * same lists, so drawing uses the last measured width. Every setter that changes the text, spacing
 * or typeface requests a new layout, so the lines are rebuilt before the next draw. The height
 * grows to fit every line unless the parent fixes it.
 */
package com.tortevex.didebanhashtom.Component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws right-to-left text justified: the words of each line are set from the right edge and the
 * spare width is spread over the gaps between them. The last line of a paragraph stays
 * right-aligned.
 */
public class JustifiedTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineSpacing;
    /**
     * breakLines fills this list in step with lastOfParagraph: entry i of each list describes the
     * same line.
     */
    private final List<String[]> lines = new ArrayList<>();
    private final List<Boolean> lastOfParagraph = new ArrayList<>();

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the theme's text colour, so the text stays readable in night mode
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        paint.setColor(colors.getColor(0, Color.BLACK));
        colors.recycle();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    public void setText(String text) {
        // null becomes empty so breakLines can always split the text.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** Extra space between lines, in dp. */
    public void setLineSpacing(int lineSpacing) {
        // Converted to pixels once here. lineHeight adds it to the font's own spacing on every
        // line.
        this.lineSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing,
                getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private float lineHeight() {
        return paint.getFontSpacing() + lineSpacing;
    }

    /** Breaks the text into lines of whole words that fit the given width. */
    private void breakLines(float width) {
        lines.clear();
        lastOfParagraph.clear();
        float space = paint.measureText(" ");
        // Each newline starts a paragraph whose last line is not stretched. String.split drops
        // trailing empty strings, so newlines at the very end add no lines, while an empty
        // paragraph in the middle still gives one blank line.
        for (String paragraph : text.split("\n")) {
            List<String> line = new ArrayList<>();
            float used = 0;
            // trim comes first so that leading spaces do not produce an empty first word. Any run
            // of whitespace counts as a single gap.
            for (String word : paragraph.trim().split("\\s+")) {
                float w = paint.measureText(word);
                // Example: width 100, space 5, words of 40, 40 and 30. After two words used is 85,
                // and 85 + 5 + 30 = 120 > 100, so the third word starts a new line. A single word
                // wider than the line still goes on its own line, because the check needs a
                // non-empty line.
                if (!line.isEmpty() && used + space + w > width) {
                    lines.add(line.toArray(new String[0]));
                    lastOfParagraph.add(false);
                    line.clear();
                    used = 0;
                }
                // The first word of a line adds no space in front of it.
                used += (line.isEmpty() ? 0 : space) + w;
                line.add(word);
            }
            lines.add(line.toArray(new String[0]));
            lastOfParagraph.add(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Padding is taken off first, so words are fitted to the content area only.
        breakLines(width - getPaddingLeft() - getPaddingRight());
        // Example: 3 lines with 20 px font spacing and 4 px extra give ceil(3 × 24) = 72 px, plus
        // the top and bottom padding.
        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted height under an AT_MOST limit and gives way to an EXACTLY
        // size.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - getPaddingRight();
        float width = right - getPaddingLeft();
        float space = paint.measureText(" ");
        // ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding.
        float y = getPaddingTop() - paint.ascent();
        for (int i = 0; i < lines.size(); i++) {
            String[] words = lines.get(i);
            float wordsWidth = 0;
            for (String word : words) {
                wordsWidth += paint.measureText(word);
            }
            // Justified lines share the spare width across their gaps. For example, a width of 100
            // with words of 30, 20 and 20 gives a gap of (100 − 70) / 2 = 15. A paragraph's last
            // line, or a line of one word, keeps a normal space and stays right-aligned.
            float gap = lastOfParagraph.get(i) || words.length < 2 ? space
                    : (width - wordsWidth) / (words.length - 1);
            float x = right;
            for (String word : words) {
                float w = paint.measureText(word);
                // Words are placed from right to left: each ends at x, then x moves left by its
                // width plus the gap.
                canvas.drawText(word, x - w, y, paint);
                x -= w + gap;
            }
            y += lineHeight();
        }
    }
}

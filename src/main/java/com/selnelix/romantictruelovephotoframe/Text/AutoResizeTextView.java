package com.selnelix.romantictruelovephotoframe.Text;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size last set down to the minimum, until the text
 * fits its bounds. It refits when its size or its text changes.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize, minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        // The starting size is the upper bound until setTextSize sets a new one.
        maxTextSize = getTextSize();
    }

    /** The size the text may shrink to, in sp like setTextSize(float). */
    public void setMinTextSize(float minTextSize) {
        // The minimum is 0 until this is called, so text may shrink all the way down.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        refit(getWidth(), getHeight());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // refit sets the size through super, so the bound here changes only on outside calls.
        maxTextSize = getTextSize();
        refit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth(), getHeight());
    }

    private void refit(int width, int height) {
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        height -= getCompoundPaddingTop() + getCompoundPaddingBottom();
        // Nothing to fit before the first layout.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Lines break only at newlines; automatic wrapping is not taken into account, so each line
        // must fit the width.
        String[] lines = getText().toString().split("\n");
        // A copy, so trying sizes does not change the displayed paint.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Steps down one pixel at a time from the bound.
        while (size > minTextSize && !fits(paint, size, lines, width, height)) {
            size--;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    private static boolean fits(TextPaint paint, float size, String[] lines, int width, int height) {
        paint.setTextSize(size);
        // Height needed is the line count times the font spacing.
        if (lines.length * paint.getFontSpacing() > height) {
            return false;
        }
        for (String line : lines) {
            if (paint.measureText(line) > width) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Draws a bubble drawable with centred, wrapped text over it, both through the same matrix.
 * setDrawable must come before resizeText, because the inner text rectangle comes from the
 * drawable's size. resizeText needs the text to be set first, and it builds the StaticLayout that
 * draw uses.
 */
package com.selnelix.romantictruelovephotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text drawn inside a bubble drawable; resizeText picks the text size.
 */
public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textRect = new Rect();
    private String text;
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // The text keeps a margin of a tenth of the bubble on each side.
        textRect.set(getWidth() / 10, getHeight() / 10, getWidth() * 9 / 10, getHeight() * 9 / 10);
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Sets the largest text size at which the text fits the bubble, words unbroken. */
    public void resizeText() {
        // This is a binary search between 1 and the rectangle's height: a size fits when the
        // layout is no taller than the rectangle and no single word is wider than it. The loop
        // ends once the range is under half a pixel and keeps low, the largest fitting size tried,
        // or 1 if none fit.
        float low = 1, high = textRect.height();
        while (high - low > 0.5f) {
            float size = (low + high) / 2;
            textPaint.setTextSize(size);
            boolean fits = makeLayout().getHeight() <= textRect.height();
            for (String word : text.split("\\s+")) {
                fits &= textPaint.measureText(word) <= textRect.width();
            }
            if (fits) {
                low = size;
            } else {
                high = size;
            }
        }
        textPaint.setTextSize(low);
        layout = makeLayout();
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, textPaint, textRect.width(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Until resizeText has run there is no layout, so only the bubble is drawn.
        if (layout != null) {
            canvas.save();
            canvas.concat(matrix);
            canvas.translate(textRect.left, textRect.top + (textRect.height() - layout.getHeight()) / 2);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}

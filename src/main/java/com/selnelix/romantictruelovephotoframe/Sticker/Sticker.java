package com.selnelix.romantictruelovephotoframe.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something TextStickerView draws over the picture; its matrix places it in the view.
 */
public abstract class Sticker {

    protected final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker through its matrix. */
    public abstract void draw(Canvas canvas);

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

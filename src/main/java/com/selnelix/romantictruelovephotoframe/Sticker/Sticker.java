package com.selnelix.romantictruelovephotoframe.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something TextStickerView draws over the picture; its matrix places it in the view.
 */
public abstract class Sticker {

    /**
     * Maps sticker coordinates, 0..width by 0..height, to view coordinates.
     */
    protected final Matrix matrix = new Matrix();
    protected Drawable drawable;

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Draws the sticker's drawable through its matrix. */
    public void draw(Canvas canvas) {
        // save and restore stop this matrix from carrying over to whatever is drawn next.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted leaves inverse as the identity, so the point is then
        // tested unmapped.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

package com.selnelix.romantictruelovephotoframe.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers zoom and turn it. Touches are measured in the parent's
 * coordinates, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private int pointers;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy, so transforming it leaves the caller's event untouched; recycled once its values
        // are read.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        // A third finger and beyond are ignored.
        int n = Math.min(e.getPointerCount(), 2);
        float x = e.getX(0), y = e.getY(0), span = 0, angle = 0;
        if (n == 2) {
            float dx = e.getX(1) - x, dy = e.getY(1) - y;
            // With two fingers the reference point is their midpoint.
            x += dx / 2;
            y += dy / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        int action = e.getActionMasked();
        e.recycle();
        // A move with a different finger count than last time only resets the references, so
        // adding a finger does not jump the view.
        if (action == MotionEvent.ACTION_MOVE && n == pointers) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // lastSpan 0 means the last event had one finger or touching fingers, which would
            // divide by zero. Span 100 to 120 scales by 1.2.
            if (n == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // A finger going up changes the gesture: the next move only takes new reference points.
        pointers = action == MotionEvent.ACTION_POINTER_UP ? 0 : n;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}

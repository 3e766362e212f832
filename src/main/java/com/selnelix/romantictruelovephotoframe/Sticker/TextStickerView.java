/*
 * Keeps stickers in a list drawn in order, with the last on top, and one selected sticker that
 * gestures change and that gets a white border while the view is unlocked. Each gesture rebuilds
 * the sticker's matrix from a snapshot taken at its start: one finger translates the sticker, two
 * fingers scale it about their midpoint. When a gesture ends, the listener hears of a drag, zoom,
 * tap or double tap.
 */
package com.selnelix.romantictruelovephotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its child views and then the stickers over them. A touch that starts on a sticker
 * selects, moves or zooms it; any other touch goes on to the children.
 */
public class TextStickerView extends FrameLayout {

    /**
     * ZOOM lasts from the second finger down to the first pointer up; moves after that change
     * nothing until a new down.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the matrix at the start of the gesture; each move resets to it, so offsets never
     * accumulate from move to move.
     */
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private Sticker handlingSticker;
    /**
     * The sticker and time of the last tap, kept for the double tap test.
     */
    private Sticker lastTapped;
    private long lastTapTime;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY, oldDistance, midX, midY;
    private OnStickerOperationListener onStickerOperationListener;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // mapRect gives the axis-aligned bounds of the moved and scaled sticker.
        if (!locked && handlingSticker != null) {
            RectF bound = new RectF(0, 0, handlingSticker.getWidth(), handlingSticker.getHeight());
            handlingSticker.getMatrix().mapRect(bound);
            canvas.drawRect(bound, borderPaint);
        }
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        // Searching from the end picks the sticker drawn on top where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture away from the children only when it starts on a sticker while the view
        // is unlocked.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down leaves the rest of the gesture to other views.
                if (locked || findSticker(event.getX(), event.getY()) == null) {
                    return false;
                }
                handlingSticker = findSticker(event.getX(), event.getY());
                mode = DRAG;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(handlingSticker.getMatrix());
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The snapshot is retaken so that the zoom starts from wherever the drag left the
                // sticker.
                oldDistance = distance(event);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                downMatrix.set(handlingSticker.getMatrix());
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = handlingSticker.getMatrix();
                if (mode == DRAG) {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // moved stays true once the finger has gone past the touch slop, even if it
                    // comes back, so the up counts as a drag.
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    matrix.set(downMatrix);
                    matrix.postTranslate(dx, dy);
                    if (constrained) {
                        constrain(handlingSticker);
                    }
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Fingers going from 100 px apart to 150 px apart give a scale of 1.5, applied
                    // about the midpoint saved at pointer down.
                    float scale = distance(event) / oldDistance;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture still in DRAG mode reports here; after a two-finger zoom the mode
                // is already NONE.
                if (mode == DRAG && onStickerOperationListener != null) {
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                        // Every tap is reported as a click; a second tap on the same sticker
                        // within the double tap timeout is also reported as a double tap.
                        if (lastTapped == handlingSticker
                                && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastTapped = handlingSticker;
                        lastTapTime = event.getEventTime();
                    }
                }
                mode = NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Moves the sticker back so that its centre lies inside the view. */
    private void constrain(Sticker sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(centre);
        // A centre at x = -20 gives dx = 20, one at width + 30 gives dx = -30, and one inside the
        // view gives 0.
        float dx = Math.max(0, -centre[0]) - Math.max(0, centre[0] - getWidth());
        float dy = Math.max(0, -centre[1]) - Math.max(0, centre[1] - getHeight());
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Adds the sticker in the middle, at half the size that fits the view, and selects it. */
    public void addSticker(Sticker sticker) {
        // A 400 by 200 sticker in a 1000 by 800 view gets min(2.5, 4) / 2 = 1.25; the translate
        // centres it, and scaling about the view's centre keeps it there.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        Matrix matrix = sticker.getMatrix();
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Puts the sticker in the place of the selected one, with its position and size. */
    public void replace(Sticker sticker) {
        // Needs a selected sticker; the new sticker takes its matrix and its slot in the list, so
        // the stacking order is kept.
        sticker.getMatrix().set(handlingSticker.getMatrix());
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Applies to drag moves only; zooms are not pulled back.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}

package com.selnelix.romantictruelovephotoframe.Text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnelix.romantictruelovephotoframe.R;

/**
 * A box holding getMainView() inside a border, with a resize handle (bottom right), a delete
 * handle (top left) and a flip handle (top right). A drag on the box moves it, a tap reports it
 * to the listener.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Converted with density; at density 2 the box is 400 by 240 px with 60 px handles.
     */
    private static final int BOX_WIDTH_DP = 200, BOX_HEIGHT_DP = 120, HANDLE_DP = 30;

    private ImageView iv_border, iv_scale, iv_delete, iv_flip;
    private StickerClickListner listener;
    // Raw screen coordinates of the last touch, and of the touch down for the tap test.
    private float lastX, lastY, downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only this constructor sets a listener; boxes from the others never report taps.
     */
    public StickerView(Context context, StickerClickListner listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    public abstract View getMainView();

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        final int handle = (int) (HANDLE_DP * density);
        setLayoutParams(new ViewGroup.LayoutParams((int) (BOX_WIDTH_DP * density), (int) (BOX_HEIGHT_DP * density)));

        // The flip handle must exist before getMainView, which may hide it.
        iv_flip = handle(context, R.drawable.text_flip, handle, Gravity.TOP | Gravity.RIGHT);
        iv_border = new ImageView(context);
        iv_border.setBackgroundResource(R.drawable.text_border);
        addView(iv_border, inset(handle));
        addView(getMainView(), inset(handle));
        iv_scale = handle(context, R.drawable.text_resize, handle, Gravity.BOTTOM | Gravity.RIGHT);
        iv_delete = handle(context, R.drawable.text_delete, handle, Gravity.TOP | Gravity.LEFT);
        // Handles are added last, so they are drawn over the main view and get touches first.
        addView(iv_scale);
        addView(iv_delete);
        addView(iv_flip);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View main = getMainView();
                // Mirrors only the main view; the border and handles stay as they are.
                main.setRotationY(main.getRotationY() == 0 ? 180 : 0);
            }
        });
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Raw coordinates, because the handle moves while the box resizes under the
                    // finger.
                    int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Never smaller than the three handles.
                    params.width = Math.max(params.width + dx, 3 * handle);
                    params.height = Math.max(params.height + dy, 3 * handle);
                    setLayoutParams(params);
                    // Reports growth when the net change in width plus height is positive.
                    onScaling(dx + dy > 0);
                }
                // Updated on every event, so the first move measures from the touch down.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private ImageView handle(Context context, int image, int size, int gravity) {
        ImageView view = new ImageView(context);
        view.setImageResource(image);
        view.setLayoutParams(new LayoutParams(size, size, gravity));
        return view;
    }

    // Fills the box, leaving half a handle on each side so the handles sit on the border's corners.
    private LayoutParams inset(int handle) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        return params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, because setX moves the view, and view-relative points would
                // move with it.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only the views built with a listener report taps; 0 tells it is a tap on the box.
                if (listener != null && Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
                    listener.onStickerClick(this, 0);
                }
                break;
        }
        // Shared with the resize handle; each gesture's down resets it before any move.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public ImageView getImageViewFlip() {
        return iv_flip;
    }

    /** Hides or shows the border and handles; a flip handle a subclass has removed (GONE) stays so. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        iv_border.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        if (iv_flip.getVisibility() != GONE) {
            iv_flip.setVisibility(visibility);
        }
    }

    /** Called while the resize handle grows (true) or shrinks (false) the box. */
    protected void onScaling(boolean scaleUp) {
    }
}

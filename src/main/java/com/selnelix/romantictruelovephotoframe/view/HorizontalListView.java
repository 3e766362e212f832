/*
 * A sideways AdapterView that creates one child per adapter item without recycling and lays them
 * end to end from x = 0 at their natural width and full height. Scrolling is the view's scrollX,
 * kept between 0 and mMaxX, which onLayout sets to the content width minus the view width. A
 * GestureDetector turns drags into direct scrollTo calls, flings into a Scroller run that
 * computeScroll steps each frame, and single taps into performItemClick. Any adapter change
 * rebuilds every child through fill.
 */
package com.selnelix.romantictruelovephotoframe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays every adapter view out left to right and scrolls them sideways with a drag or a fling.
 * The scroll is the view's own scrollX, so a tap at x hits the item at x + getScrollX().
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Largest allowed scrollX, and 0 when the content is narrower than the view. It is set only in
     * onLayout, so before the first layout every drag and fling is clamped to 0.
     */
    private int mMaxX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    /**
     * Both callbacks rebuild every child but keep the scroll; the layout that fill requests then
     * clamps it to the new range.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a new touch grabs the list where it is. Returning true
                // is needed, or the detector drops the scroll, fling or tap that follows.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so moving the finger left
                // scrolls right. Example: at scrollX 0, a move from 250 to 150 gives 100, then
                // clamped into 0..mMaxX.
                scrollTo(Math.max(0, Math.min(mMaxX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling (negative velocity) must raise
                // scrollX. The Scroller's x is bounded to 0..mMaxX and its y is pinned at 0.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                // Starts the redraw loop; each frame calls computeScroll, which advances the
                // fling.
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to content coordinates, because children keep their unscrolled
                // left and right edges.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because fill adds one child
                        // per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap beyond the last child is not consumed.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old adapter so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, because it is used right away.
        mAdapter.registerDataSetObserver(mObserver);
        mScroller.forceFinished(true);
        // A new adapter starts at the left edge with any fling stopped.
        scrollTo(0, 0);
        fill();
    }

    /** Makes one child per adapter item; items without LayoutParams get the default ones. */
    private void fill() {
        // Removes the children without a layout pass for each one; the requestLayout below runs a
        // single pass.
        removeAllViewsInLayout();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Passing true suppresses a layout request per added child.
            addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is unlimited so each child takes its natural width. Height is fixed to this view's
        // own height through the child's LayoutParams; for example, MATCH_PARENT yields exactly
        // that height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY), 0, params.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: 15 children 100 wide in a 480-wide view end at x = 1500, giving mMaxX = 1020.
        mMaxX = Math.max(0, x - getWidth());
        // Pulls the scroll back into range after the content shrinks or the view grows.
        scrollTo(Math.min(getScrollX(), mMaxX), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Returns true while the fling runs; each step scrolls and asks for another frame until
        // the Scroller stops.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked; setSelection below does nothing either.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}

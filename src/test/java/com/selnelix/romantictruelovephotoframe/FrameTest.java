/*
 * Robolectric tests of the editor's frame strip. The frame button toggles grid_Frame, tapping an
 * item lays that frame over the photo, and a tap after a drag must still hit the item under the
 * finger. Frames are told apart by the colour of pixel (5, 5) in the resource and in mFrameIv. The
 * last two tests seed the editor's preferences to check a stored frame bitmap and a broken frame
 * entry.
 */
package com.selnelix.romantictruelovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selnelix.romantictruelovephotoframe.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private SelectedImageActivity editor;
    private HorizontalListView list;
    private SharedPreferences prefs;

    @Before
    public void openEditor() {
        // Runs before each test, so each one starts with a fresh editor on a small 40 by 40 photo.
        editor = EditorSupport.open(EditorSupport.photo(40, 40));
        list = (HorizontalListView) editor.findViewById(R.id.grid_Frame);
        prefs = editor.getSharedPreferences("com.selnelix.beautifullovepictureframes.prefs.default", Context.MODE_PRIVATE);
    }

    /**
     * Pixel (5, 5) lies in a frame's border, so its colour identifies which frame is shown.
     */
    private static int border(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(5, 5);
    }

    private int frameColour(int position) {
        return BitmapFactory.decodeResource(editor.getResources(), editor.frameImagesSimple1[position]).getPixel(5, 5);
    }

    private void touch(int action, long down, long at, int x) {
        // Touches at mid-height; at is the time after down, so the gesture detector sees real
        // durations.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, list.getHeight() / 2, 0));
    }

    @Test
    public void frameButtonShowsListAndTapLaysFrame() {
        editor.findViewById(R.id.llFrame).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(15, list.getChildCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(frameColour(2), border(editor.mFrameIv.getDrawable()));
        // Frames 0 and 2 must differ in colour, or the match above would prove nothing.
        assertNotEquals(frameColour(0), frameColour(2));
        editor.findViewById(R.id.llFrame).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tapAfterDragHitsItemUnderFinger() {
        editor.findViewById(R.id.llFrame).performClick();
        // The strip's width, and so its mMaxX, are known only after a layout.
        EditorSupport.idleUntil(() -> list.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Drag from x = 250 to 50 in two moves of 100 each, so scrollX goes 0, 100, 200. The
        // finger lifts 900 ms after the last move without moving, so no fling follows.
        touch(MotionEvent.ACTION_DOWN, t, 0, 250);
        touch(MotionEvent.ACTION_MOVE, t, 50, 150);
        touch(MotionEvent.ACTION_MOVE, t, 100, 50);
        touch(MotionEvent.ACTION_UP, t, 1000, 50);
        assertEquals(200, list.getScrollX());
        // A quick tap at x = 10, which is content x 210 once the 200 scroll is added.
        touch(MotionEvent.ACTION_DOWN, t + 2000, 0, 10);
        touch(MotionEvent.ACTION_UP, t + 2000, 50, 10);
        // Assumes equal child widths; a nonzero index proves the scroll was taken into account.
        int position = 210 / list.getChildAt(0).getWidth();
        assertNotEquals(0, position);
        assertEquals(frameColour(position), border(editor.mFrameIv.getDrawable()));
    }

    @Test
    public void storedFrameIsShownBehindTheFrame() {
        Bitmap stored = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.GREEN);
        // The green bitmap stored under pip1String_11 must become mFrameIv's background after
        // makeMaskImageGallery2 at position 0.
        prefs.edit().putString("pip1String_11", SelectedImageActivity.encodeTobase64(stored)).commit();
        editor.makeMaskImageGallery2(editor.imageview_id, 0);
        assertEquals(Color.GREEN, border(editor.mFrameIv.getBackground()));
    }

    @Test
    public void missingFrameIsDropped() {
        // Pip_size1 says 2, but pip2_11 holds an unusable value. The editor must toast, drop the
        // count to 1, remove the key and list 16 items.
        prefs.edit().putInt("Pip_size1", 2).putString("pip2_11", "x").commit();
        editor.makeMaskImageGallery2(editor.imageview_id, 0);
        assertEquals("Download failed...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getInt("Pip_size1", 0));
        assertFalse(prefs.contains("pip2_11"));
        assertEquals(16, list.getChildCount());
        View row = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(2, null, list);
        // Row 1's view, passed back as convertView, must be reused even after row 2 was built in
        // between.
        assertSame(row, list.getAdapter().getView(1, row, list));
    }
}

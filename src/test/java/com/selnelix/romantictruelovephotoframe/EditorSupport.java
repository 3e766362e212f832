package com.selnelix.romantictruelovephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.selnelix.romantictruelovephotoframe.view.Constants;
import com.selnelix.romantictruelovephotoframe.view.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared by the tests: opens the editor as MainActivity does after a pick, and waits on the main looper. */
public class EditorSupport {

    /** A photo whose left half is red and right half blue. */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // All red first, then blue from width / 2; for an odd width blue gets the extra column.
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++)
            for (int y = 0; y < height; y++)
                bitmap.setPixel(x, y, Color.BLUE);
        return bitmap;
    }

    /** Puts the photo into Global and opens the editor (created, started, resumed and visible). */
    public static SelectedImageActivity open(Bitmap photo) {
        Global global = (Global) RuntimeEnvironment.getApplication();
        global.setImage(photo);
        global.setBitmap_forground(photo);
        // Statics can outlive one test, so the sticker value is reset every time.
        Constants.stickerValue = 0;
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        // Lets work posted during setup run before the test touches the editor.
        idleUntil(() -> true);
        return editor;
    }

    /** Runs the main looper, with short sleeps for background threads, until the condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) {
        try {
            long end = System.currentTimeMillis() + 10000;
            // Idling first lets a condition already met by posted work return at once.
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                // Background threads need real time; whatever they post runs on the next idle.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // Wraps checked exceptions; the timeout AssertionError is an Error and escapes
            // unwrapped.
            throw new RuntimeException(e);
        }
    }

    /** Dispatches one touch event to the view; xy holds x, y of each finger. */
    public static void touch(View view, int action, float... xy) {
        // An odd-length xy drops its last value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0; POINTER_DOWN and POINTER_UP need the pointer index in the
        // action bits.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

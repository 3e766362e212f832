/*
 * Robolectric tests of stickers: picking them from the tabbed picker, the ten-sticker limit,
 * TextStickerView's taps, drags, pinches, locking and constraining, and the text bubble from
 * loadSticker. Each test instance opens its own editor in field initialisers, and layer starts as
 * that editor's sticker view. bounds maps a sticker's own rectangle through its matrix to layer
 * coordinates, and shot draws the layer or one sticker into a layer-sized bitmap.
 */
package com.selnelix.romantictruelovephotoframe;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.selnelix.romantictruelovephotoframe.Sticker.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    SelectedImageActivity editor = EditorSupport.open(EditorSupport.photo(200, 200));
    TextStickerView layer = editor.stickerView;

    /** The picker tab's grid, once filled. */
    GridView tab(int page) {
        ViewPager pager = (ViewPager) editor.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pager.getAdapter();
        // Pager pages are built lazily, so this waits until the page exists and its grid has
        // items.
        EditorSupport.idleUntil(() -> adapter.getPage(page) != null && adapter.getPage(page).getView() != null
                && ((GridView) adapter.getPage(page).getView()).getCount() > 0);
        return (GridView) adapter.getPage(page).getView();
    }

    String count() {
        return ((TextView) editor.findViewById(R.id.stickerCount)).getText().toString();
    }

    /** One touch event; xy holds x, y of each finger. */
    void touch(int action, float... xy) {
        EditorSupport.touch(layer, action, xy);
    }

    void drag(float x, float y, float toX, float toY) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, toX, toY);
        touch(ACTION_UP, toX, toY);
    }

    static RectF bounds(Sticker sticker) {
        RectF rect = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        // Maps the untransformed 0..width by 0..height rectangle to where the sticker sits on the
        // layer.
        sticker.getMatrix().mapRect(rect);
        return rect;
    }

    Bitmap shot(Sticker sticker) {
        Bitmap shot = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // With null it draws the whole layer with every sticker; otherwise it draws only the given
        // sticker.
        if (sticker == null) layer.draw(canvas); else sticker.draw(canvas);
        return shot;
    }

    @Test
    public void threeStickersFromTwoTabsGoOnThePicture() throws Exception {
        editor.findViewById(R.id.llSticker).performClick();
        // Two stickers come from tab 0 and one from tab 1, and the label must count all three
        // before confirming.
        tab(0).performItemClick(null, 0, 0);
        tab(0).performItemClick(null, 5, 5);
        tab(1).performItemClick(null, 2, 2);
        assertEquals("3", count());
        editor.findViewById(R.id.stickerCheck).performClick();
        // The layer's sticker list is private, so it is read by reflection.
        Field stickers = TextStickerView.class.getDeclaredField("stickers");
        stickers.setAccessible(true);
        assertEquals(3, ((List<?>) stickers.get(layer)).size());
        // s83 is added last, on top in the middle
        Bitmap s83 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s83);
        assertEquals(s83.getPixel(24, 24), shot(null).getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
    }

    @Test
    public void theEleventhIsRefusedAndUnselectLowersTheCount() {
        editor.findViewById(R.id.llSticker).performClick();
        GridView grid = tab(0);
        // Eleven taps on distinct items: the first ten are taken and the eleventh only shows the
        // toast.
        for (int i = 0; i <= 10; i++) grid.performItemClick(null, i, i);
        assertEquals("Can't select more than 10 sticker.", ShadowToast.getTextOfLatestToast());
        assertEquals("10", count());
        // Tapping an item already chosen unselects it, so the count drops back to 9.
        grid.performItemClick(null, 4, 4);
        assertEquals("9", count());
    }

    @Test
    public void layerTapsDragsPinchesLocksAndConstrains() {
        Context context = RuntimeEnvironment.getApplication();
        // A bare 400 by 400 layer replaces the editor's so that positions are exact.
        layer = new TextStickerView(context, null);
        int[] photo = {0};
        View child = new View(context);
        // Counts every touch event that reaches the photo child; the pre-increment from 0 keeps
        // the result true.
        child.setOnTouchListener((v, e) -> ++photo[0] > 0);
        layer.addView(child);
        layer.layout(0, 0, 400, 400);
        child.layout(0, 0, 400, 400);
        List<String> calls = new ArrayList<String>();
        // A dynamic proxy records the name of each listener callback in calls and returns null.
        layer.setOnStickerOperationListener((TextStickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TextStickerView.OnStickerOperationListener.class},
                (p, m, a) -> calls.add(m.getName()) ? null : null));
        Sticker sticker = new DrawableSticker(context.getDrawable(R.drawable.s0));
        layer.addSticker(sticker);
        // A new sticker is centred at its own size: 200 by 200 in the 400 by 400 layer gives (100,
        // 100, 300, 300).
        assertEquals(new RectF(100, 100, 300, 300), bounds(sticker));

        // A tap off the sticker clicks nothing, and a tap on it gives exactly one
        // onStickerClicked.
        drag(10, 10, 10, 10);
        drag(200, 200, 200, 200);
        assertEquals("[onStickerClicked]", calls.toString());
        // A move of (50, 30) shifts (100, 100, 300, 300) to (150, 130, 350, 330).
        drag(200, 200, 250, 230);
        assertEquals(new RectF(150, 130, 350, 330), bounds(sticker));
        int second = ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, 230, 230);
        // Fingers 40 apart spread to 80 about a fixed midpoint (250, 230), so the scale doubles:
        // width 200 becomes 400, with bounds (50, 30, 450, 430).
        touch(ACTION_POINTER_DOWN | 1 << second, 230, 230, 270, 230);
        touch(ACTION_MOVE, 210, 230, 290, 230);
        touch(ACTION_POINTER_UP | 1 << second, 210, 230, 290, 230);
        touch(ACTION_UP, 210, 230);
        assertEquals(400, bounds(sticker).width(), 0.01);
        // The drag adds onStickerDragFinished and the pinch adds onStickerZoomFinished, with no
        // second click.
        assertEquals("[onStickerClicked, onStickerDragFinished, onStickerZoomFinished]", calls.toString());
        // The three counted events are the down, move and up of the tap at (10, 10), the only
        // touch that missed the sticker.
        assertEquals(3, photo[0]);

        layer.setLocked(true);
        // While locked, the sticker neither moves nor reports, and all three events of this drag
        // reach the photo.
        drag(250, 230, 300, 300);
        assertEquals(new RectF(50, 30, 450, 430), bounds(sticker));
        assertEquals(3, calls.size());
        assertEquals(6, photo[0]);

        layer.setLocked(false);
        layer.setConstrained(true);
        // Constrained, the sticker's centre stops at the layer's edge: (250, 230) is pushed to
        // (400, 0), so the bounds become (200, -200, 600, 200).
        drag(250, 230, 2000, -2000);
        assertEquals(new RectF(200, -200, 600, 200), bounds(sticker));
    }

    @Test
    public void textBubbleFitsTheTextAndTapClicksIt() {
        // loadSticker adds a text bubble and keeps it in temp_sticker.
        editor.loadSticker("Love");
        TextSticker bubble = editor.temp_sticker;
        Bitmap shot = shot(bubble);
        Rect ink = new Rect();
        // Grows ink into the smallest rectangle that covers every non-transparent pixel the bubble
        // draws.
        for (int x = 0; x < shot.getWidth(); x++)
            for (int y = 0; y < shot.getHeight(); y++)
                if (shot.getPixel(x, y) != 0) ink.union(new Rect(x, y, x + 1, y + 1));
        RectF box = bounds(bubble);
        // The ink must stay inside the bounds yet span over half their width, so the box fits the
        // text.
        assertTrue(box + " " + ink, box.contains(new RectF(ink)) && ink.width() > box.width() / 2);
        // Cleared so that only the tap below can set it again.
        editor.temp_sticker = null;
        drag(box.centerX(), box.centerY(), box.centerX(), box.centerY());
        assertSame(bubble, editor.temp_sticker);
    }
}

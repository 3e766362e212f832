/*
 * Robolectric tests of the editor's filter panel. Opening it fills llhsList with an Original row
 * followed by one row per named filter. Tapping a row installs that fList filter in the GPUImage
 * and shows a new bitmap, and Original restores the source photo. With no photo shown, the button
 * only shows a toast.
 */
package com.selnelix.romantictruelovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void filterButtonListsTheFiltersAndATapAppliesOne() throws Exception {
        Bitmap photo = EditorSupport.photo(200, 200);
        SelectedImageActivity editor = EditorSupport.open(photo);
        LinearLayout list = (LinearLayout) editor.findViewById(R.id.llhsList);
        ImageView mov = (ImageView) editor.findViewById(R.id.iv_mov);
        editor.findViewById(R.id.llFilter).performClick();
        // The rows may appear after queued work, so the test waits for all 18.
        EditorSupport.idleUntil(() -> list.getChildCount() == 18);
        for (int i = 0; i < 18; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvEffectName);
            // Row 0 is Original, so row i is expected to show thumbName[i - 1].
            assertEquals(i == 0 ? "Original" : editor.thumbName[i - 1], name.getText().toString());
        }

        // Row 7 maps to fList index 6 because the Original row comes first.
        list.getChildAt(7).findViewById(R.id.llThumb).performClick();
        // GPUImage keeps its current filter in a private field, so it is read here by reflection.
        Field filter = GPUImage.class.getDeclaredField("mFilter");
        filter.setAccessible(true);
        assertSame(editor.fList.get(6), filter.get(editor.mGpuImage));
        assertEquals("IFInkwellFilter", editor.fList.get(6).getClass().getSimpleName());
        assertNotSame(photo, ((BitmapDrawable) mov.getDrawable()).getBitmap());

        list.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        // Original must restore the source bitmap object itself, not a copy.
        assertSame(photo, ((BitmapDrawable) mov.getDrawable()).getBitmap());
    }

    @Test
    public void filterButtonWithNoPhotoSaysSo() {
        SelectedImageActivity editor = EditorSupport.open(EditorSupport.photo(200, 200));
        ((ImageView) editor.findViewById(R.id.iv_mov)).setImageDrawable(null);
        // iv_mov's drawable was cleared just above, so the filter button must refuse with this
        // toast.
        editor.findViewById(R.id.llFilter).performClick();
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
    }
}

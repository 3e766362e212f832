/*
 * Robolectric tests of how the editor opens: from MainActivity's picker result, from photos saved
 * in shared preferences, and its back button. Photos come from EditorSupport with a red left half
 * and a blue right half, so pixel checks show which part is drawn. The first test walks the whole
 * start: MainActivity must ask for ACTION_PICK, take the file URI, finish, and start
 * SelectedImageActivity.
 */
package com.selnelix.romantictruelovephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.selnelix.romantictruelovephotoframe.view.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorStartTest {

    /**
     * Fails when the view's drawable is null or is not a BitmapDrawable.
     */
    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void startPicksPhotoAndEditorShowsItOverItsBlur() throws Exception {
        // Saved as a PNG in the cache dir so that a file: URI can point at it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        EditorSupport.photo(300, 300).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity start = shadowOf(main);
        Intent pick = start.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        start.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // MainActivity may finish only after work posted to the looper, so the looper runs until
        // it does.
        EditorSupport.idleUntil(main::isFinishing);
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class,
                start.getNextStartedActivity()).setup().get();
        Bitmap shown = shown(editor, R.id.iv_mov);
        // x = 10 lies in the red half and x = 290 in the blue half of the 300-wide photo, so both
        // halves must show in place.
        assertEquals(Color.RED, shown.getPixel(10, 150));
        assertEquals(Color.BLUE, shown.getPixel(290, 150));
        Bitmap blur = shown(editor, R.id.imageview_id);
        // The blurred background's centre must have both red and blue in it and be fully opaque.
        int edge = blur.getPixel(blur.getWidth() / 2, blur.getHeight() / 2);
        assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 40);
        assertEquals(255, Color.alpha(edge));
    }

    @Test
    public void editorRestoresPhotoFromPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        String saved = SelectedImageActivity.encodeTobase64(EditorSupport.photo(200, 100));
        // The same encoded photo is stored under both keys, in the preferences file that the
        // editor restores from.
        app.getSharedPreferences("com.selnelix.beautifullovepictureframes.prefs.default", Context.MODE_PRIVATE)
                .edit().putString("forground", saved).putString("background", saved).commit();
        SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        Bitmap shown = shown(editor, R.id.iv_mov);
        // The restored foreground must be the very bitmap Global holds.
        assertSame(((Global) app).getImage(), shown);
        assertEquals(200, shown.getWidth());
        // An opaque pixel at (300, 300) means the background covers more than the 200 by 100
        // photo.
        assertNotEquals(0, Color.alpha(shown(editor, R.id.imageview_id).getPixel(300, 300)));
    }

    @Test
    public void backClosesEditor() {
        SelectedImageActivity editor = EditorSupport.open(EditorSupport.photo(100, 100));
        // The back button must finish the editor.
        editor.findViewById(R.id.btnBack).performClick();
        assertTrue(editor.isFinishing());
    }
}

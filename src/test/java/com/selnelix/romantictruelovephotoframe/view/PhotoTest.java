/*
 * Checks the editor's movable photo and the ways a new photo reaches it: touch gestures, a gallery
 * pick, a camera capture rotated by its EXIF tag, and FileUtils' content-URI lookups. Each test
 * opens the editor on a generated photo through EditorSupport's helpers. It then feeds activity
 * results with receiveResult and waits with idleUntil until Global holds a different Bitmap.
 * Media, registered under the authority "media", answers every query with one DATA row; the camera
 * test and the FileUtils test both depend on it.
 */
package com.selnelix.romantictruelovephotoframe.view;

import static com.selnelix.romantictruelovephotoframe.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.*;
import android.widget.ImageView;

import com.selnelix.romantictruelovephotoframe.R;
import com.selnelix.romantictruelovephotoframe.SelectedImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void dragMovesPinchZoomsAndTurns() {
        View v = open(photo(60, 40)).findViewById(R.id.iv_mov);
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        // One finger moving from (10, 10) to (30, 25) translates the view by (20, 15).
        touch(v, MotionEvent.ACTION_MOVE, 30, 25);
        assertEquals(20, v.getTranslationX(), 0.01);
        assertEquals(15, v.getTranslationY(), 0.01);
        // A second pointer goes down at index 1, with the index packed into the action's high
        // bits; the fingers are 10 px apart along a horizontal line.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 20, 10);
        // The fingers are now 30 px apart along a vertical line: 30 / 10 gives scale 3, and the
        // line between them turns from 0° to 90°.
        touch(v, MotionEvent.ACTION_MOVE, 15, -5, 15, 25);
        assertEquals(3, v.getScaleX(), 0.01);
        assertEquals(90, v.getRotation(), 0.01);
    }

    @Test
    public void galleryPickReplacesAndSavesThePhoto() throws Exception {
        SelectedImageActivity editor = open(photo(60, 40));
        Global g = (Global) editor.getApplication();
        // Kept so later checks can compare by identity whether the image was replaced.
        Bitmap before = g.getImage();
        editor.findViewById(R.id.llGallery).performClick();
        // Peeks without consuming, so the same intent can be answered twice below.
        Intent pick = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap green = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File png = new File(editor.getCacheDir(), "second.png");
        try (OutputStream out = new FileOutputStream(png)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idleUntil(() -> true);
        // A cancelled result must leave the same Bitmap object in place.
        assertSame(before, g.getImage());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idleUntil(() -> g.getImage() != before);
        // (15, 25) is the centre of the 30×50 green image.
        assertEquals(Color.GREEN, g.getImage().getPixel(15, 25));
        ImageView iv = (ImageView) editor.findViewById(R.id.iv_mov);
        // The view must show the very Bitmap held in Global, not a copy.
        assertSame(g.getImage(), ((BitmapDrawable) iv.getDrawable()).getBitmap());
        byte[] saved = Base64.decode(editor.getSharedPreferences(
                "com.selnelix.beautifullovepictureframes.prefs.default", 0).getString("forground", ""), 0);
        Bitmap back = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The saved "forground" entry is Base64 of an image that decodes at its original 30 px
        // width, so it is stored unscaled.
        assertEquals(30, back.getWidth());
        assertEquals(Color.GREEN, back.getPixel(15, 25));
    }

    @Test
    public void cameraPhotoIsTurnedByItsExif() throws Exception {
        SelectedImageActivity editor = open(photo(60, 40));
        Global g = (Global) editor.getApplication();
        Bitmap before = g.getImage();
        Robolectric.setupContentProvider(Media.class, "media"); // scan_file
        editor.findViewById(R.id.llCamera).performClick();
        // Written after the camera click and before the result, at the path the activity is
        // expected to read.
        File jpg = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        jpg.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(jpg)) {
            photo(40, 20).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpg.getPath());
        // Orientation 90 means the 40×20 picture must come back 20 wide and 40 tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        idleUntil(() -> g.getImage() != before);
        assertEquals(20, g.getImage().getWidth());
        assertEquals(40, g.getImage().getHeight());
    }

    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The Uri and selection are ignored: every query returns this one row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{"/sdcard/DCIM/b.png"});
            return c;
        }
        public Bundle call(String m, String a, Bundle e) { return new Bundle(); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fileUtilsLooksUpContentUris() {
        Robolectric.setupContentProvider(Media.class, "media");
        Context c = RuntimeEnvironment.getApplication();
        // The path comes from the DATA column; for an authority with no provider, getFile returns
        // null.
        assertEquals(new File("/sdcard/DCIM/b.png"), FileUtils.getFile(c, Uri.parse("content://media/external/images/media/7")));
        assertNull(FileUtils.getFile(c, Uri.parse("content://nowhere/7")));
    }
}

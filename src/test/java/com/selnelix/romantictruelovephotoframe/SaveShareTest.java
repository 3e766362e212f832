/*
 * End-to-end Robolectric test of saving and sharing. With a frame chosen and a green sticker
 * added, the save button must write a PNG into the Heart Rhythm Frames folder, finish the editor
 * and open ShareActivity. That activity shows the same picture, and its share button offers the
 * file through a chooser. Pixel checks on the file show the frame, photo and sticker are all
 * drawn.
 */
package com.selnelix.romantictruelovephotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selnelix.romantictruelovephotoframe.Sticker.DrawableSticker;
import com.selnelix.romantictruelovephotoframe.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void savedPictureIsShownAndShared() {
        // A 600 by 600 photo; position 2 chooses the frame that the check below expects to be
        // frame3.
        SelectedImageActivity editor = EditorSupport.open(EditorSupport.photo(600, 600));
        ((AdapterView<?>) editor.findViewById(R.id.grid_Frame)).performItemClick(null, 2, 2);
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A 50 by 50 green sticker, expected at the centre of the saved picture.
        editor.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(editor.getResources(), green)));
        editor.findViewById(R.id.btnSave).performClick();
        // Waits until the editor finishes, which saving leads to.
        EditorSupport.idleUntil(editor::isFinishing);

        File file = new File(Constants.path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Heart Rhythm Frames"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = saved.getWidth(), h = saved.getHeight(), m = Math.min(w, h);
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame3).getPixel(0, 0);
        // A corner pixel must come from the frame.
        assertEquals(frame, saved.getPixel(2, 2));
        assertEquals(Color.GREEN, saved.getPixel(w / 2, h / 2));
        // on the sticker's border: the photo, no handle
        assertEquals(Color.RED, saved.getPixel(w / 2 - m / 4 - 1, h / 2));
        assertEquals(Color.BLUE, saved.getPixel(w / 2 + m / 4, h / 2));

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView iv = (ImageView) share.findViewById(R.id.ivShare);
        // The share screen must show the saved picture pixel for pixel.
        assertTrue(((BitmapDrawable) iv.getDrawable()).getBitmap().sameAs(saved));
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The SEND intent must carry the saved file as a PNG stream.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

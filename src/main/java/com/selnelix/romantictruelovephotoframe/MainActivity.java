/*
 * Opens the system gallery picker as soon as the activity is created. Glide then decodes the
 * chosen image into a bitmap sized for a 912 by 912 target and stores it in the application's
 * Global as both the image and the foreground bitmap before moving on to SelectedImageActivity. A
 * cancelled pick or any other non-OK result finishes the activity without opening the editor.
 */
package com.selnelix.romantictruelovephotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selnelix.romantictruelovephotoframe.view.FileUtils;
import com.selnelix.romantictruelovephotoframe.view.Global;

/**
 * The start: lets the user pick a photo, puts it into Global and opens the editor with it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult acts on any request code, since this is the only request the activity
     * starts.
     */
    protected static final int SELECT_FILE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The callback runs after onActivityResult returns, and finish is called only inside it,
        // so the activity stays alive until the bitmap is ready.
        Glide.with(this).load(FileUtils.getFile(this, data.getData()))
                .asBitmap().into(new SimpleTarget<Bitmap>(912, 912) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                Global global = (Global) getApplication();
                global.setImage(bitmap);
                global.setBitmap_forground(bitmap);
                startActivity(new Intent(MainActivity.this, SelectedImageActivity.class));
                finish();
            }
        });
    }
}

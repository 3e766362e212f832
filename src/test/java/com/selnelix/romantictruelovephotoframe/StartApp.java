/*
 * Walks the real start path end to end and keeps the result as a picture instead of asserting. A
 * photo file goes to MainActivity as the picker's answer. MainActivity then finishes, and its next
 * started intent builds the editor, whose window is drawn to a PNG. Failure can only come from I/O
 * or an idleUntil timeout.
 */
package com.selnelix.romantictruelovephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: `mvn -B test -Dtest=StartApp [-Dphoto=FILE]` runs the app in its host,
 * answers the picker with the photo (or one it makes) and writes the editor's window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A missing photo property or a path that is not a file falls back to a generated photo.
        File photo = new File(System.getProperty("photo", ""));
        if (!photo.isFile()) {
            photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
            EditorSupport.photo(240, 480).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity start = shadowOf(main);
        // Answers whatever MainActivity asked for with RESULT_OK and the photo's file URI.
        start.receiveResult(start.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        EditorSupport.idleUntil(main::isFinishing);
        final SelectedImageActivity editor = Robolectric.buildActivity(SelectedImageActivity.class,
                start.getNextStartedActivity()).setup().get();
        // The photo may load after queued work, so the shot waits until iv_mov shows something.
        EditorSupport.idleUntil(() -> ((ImageView) editor.findViewById(R.id.iv_mov)).getDrawable() != null);
        View window = editor.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and draw renders the whole view tree
        // into it.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative, so the file lands in target under the working directory.
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
        System.out.println("wrote target/start.png");
    }
}

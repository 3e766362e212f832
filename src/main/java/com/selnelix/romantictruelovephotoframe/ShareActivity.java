/*
 * Decodes the saved file at Constants.path into the preview ImageView. When the share button is
 * pressed, it sends a file URI for that same file through an ACTION_SEND chooser typed as PNG.
 */
package com.selnelix.romantictruelovephotoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.selnelix.romantictruelovephotoframe.view.Constants;

import java.io.File;

// Shows the picture the editor saved at Constants.path and shares it through a chooser.
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The File is final so the click listener can use it, and the preview and the share both
        // read the path as it is when onCreate runs.
        final File file = new File(Constants.path);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}

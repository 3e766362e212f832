/*
 * Gives StickerView an ImageView as the content of its box.
 */
package com.selnelix.romantictruelovephotoframe.Text;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A sticker box whose main view is an ImageView. */
public class StickerImageView extends StickerView {

    private ImageView iv_main;

    public StickerImageView(Context context, StickerClickListner listener) {
        super(context, listener);
    }

    @Override
    public View getMainView() {
        // StickerView's constructor calls this before this class's constructor body runs, so the
        // view is made on the first call and then kept.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }
}

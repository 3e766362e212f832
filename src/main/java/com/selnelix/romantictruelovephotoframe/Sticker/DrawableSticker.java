package com.selnelix.romantictruelovephotoframe.Sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its own size.
 */
public class DrawableSticker extends Sticker {

    /**
     * A drawable without an intrinsic size (-1) gets empty bounds and draws nothing.
     */
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }
}

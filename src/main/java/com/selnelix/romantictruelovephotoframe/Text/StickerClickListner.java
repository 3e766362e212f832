/*
 * Callback for a tap on a sticker view, passing the view and an integer flag.
 */
package com.selnelix.romantictruelovephotoframe.Text;

import android.view.View;

public interface StickerClickListner {
    void onStickerClick(View v,int stickerFlag);
}

/*
 * Grid cell that inflates the sticker layout into itself and shows a named drawable, with a
 * background colour that marks selection.
 */
package com.selnelix.romantictruelovephotoframe.Sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnelix.romantictruelovephotoframe.R;

public class GridItemView extends FrameLayout {


    ImageView imageView;

    Context context;

    public GridItemView(Context context) {
        super(context);

        // Inflating with this frame as root attaches the layout's views directly to it, so the
        // sticker_img lookup below can find the image.
        LayoutInflater.from(context).inflate(R.layout.sticker, this);

        imageView = (ImageView) getRootView().findViewById(R.id.sticker_img);

        this.context = context;
    }

    /**
     * Loads the drawable whose name is res, resolved at run time, then applies the selection
     * background.
     */
    public void display(String res, boolean check) {
        Glide.with(context).load(
                getResources().getIdentifier(res, "drawable",
                        context.getPackageName())).into(imageView);
        display(check);
    }

    public void display(boolean flag) {


        // True gives the selected colour, and false gives the normal background colour.
        if (flag) {
            imageView.setBackgroundResource(R.color.Sticker_Selected_Color);
        } else {
            imageView.setBackgroundResource(R.color.Sticker_BG_Color);
        }
    }

}

/*
 * Text sticker whose main view is a single auto-resizing text view, created on first request and
 * returned on every later call. Callers set text, colour and font once that view exists. setFont
 * maps a display name to a typeface from Utils. onScaling only defers to StickerView.
 */
package com.selnelix.romantictruelovephotoframe.Text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selnelix.romantictruelovephotoframe.view.Utils;

public class StickerTextView extends StickerView {

    private AutoResizeTextView tv_main;
    /**
     * Index 0 is a prompt, not a font; setFont matches only entries 1 to 15.
     */
    String fontNames[]={"Select font","Circle Of Love","Evelyns Heart","Filxgirl","Hearts Normal","Heather","Jean Sun Ho Bold","Kiss Me Quick","Love Letters","Piny","Queen Leela","Romentic","Times","Valentine","Vanessas Valentine","Word Soft Love"};

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerTextView(Context context, StickerClickListner listener) {
        super(context,listener);

    }





    @Override
    public View getMainView() {
        // Lazy creation: the first call builds and configures the view, and later calls return the
        // same instance.
        if (tv_main != null) {
            return tv_main;
        }
        tv_main = new AutoResizeTextView(getContext());
        // The size starts at 500, and setMinTextSize(30) sets the floor for the view's resizing;
        // the view is limited to one line.
        tv_main.setTextSize(500);
        tv_main.setGravity(Gravity.CENTER);
        tv_main.setMinTextSize(30);
        tv_main.setShadowLayer(0, 0, 0, Color.WHITE);
        tv_main.setLines(1);

        FrameLayout.LayoutParams layoutparms = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        layoutparms.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(layoutparms);


        // Text stickers get no flip control, so the base class's flip image is hidden when it
        // exists.
        if (getImageViewFlip() != null) {

            getImageViewFlip().setVisibility(GONE);
        }


        return tv_main;
    }


    public void setText(String text) {

        if (tv_main != null)
            tv_main.setText(text);


        // A newline in the text makes the view keep at least two lines.
        if (text.contains("\n")) {
            tv_main.setMinLines(2);

        }



    }

    public String getText() {
        // Returns null until getMainView has created the text view.
        if (tv_main != null)
            return tv_main.getText().toString();
        return null;
    }

    public void setColor(int _color) {
        // Needs getMainView to have run first, since tv_main is null before that.
        tv_main.setTextColor(_color);

    }

    public void setFont(String font)  {
        // Compares case-insensitively against the table, for example "valentine" matches entry 13
        // and applies Utils.GetValentine. A name not in the table, or "Select font", leaves the
        // typeface unchanged.
        if (font.equalsIgnoreCase(fontNames[1])) {
            tv_main.setTypeface(Utils.GetCircleOfLove(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[2])) {
            tv_main.setTypeface(Utils.GetEvelynsHeart(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[3])) {
            tv_main.setTypeface(Utils.GetFilxGirl(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[4])) {
            tv_main.setTypeface(Utils.GetHeartsNormal(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[5])) {
            tv_main.setTypeface(Utils.GetHeather(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[6])) {
            tv_main.setTypeface(Utils.GetJeanSunHoBold(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[7])) {
            tv_main.setTypeface(Utils.GetKissMeQuick(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[8])) {
            tv_main.setTypeface(Utils.GetLoveLetters(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[9])) {
            tv_main.setTypeface(Utils.GetPiny(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[10])) {
            tv_main.setTypeface(Utils.GetQueenLeela(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[11])) {
            tv_main.setTypeface(Utils.GetRomentic(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[12])) {
            tv_main.setTypeface(Utils.GetTimes(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[13])) {
            tv_main.setTypeface(Utils.GetValentine(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[14])) {
            tv_main.setTypeface(Utils.GetVanessasValentine(getContext()));
        }
        if (font.equalsIgnoreCase(fontNames[15])) {
            tv_main.setTypeface(Utils.GetWordSoftLove(getContext()));
        }

    }

    public static float pixelsToSp(Context context, float px) {
        // Converts pixels to scaled pixels: 60 px at a scaled density of 3 gives 20 sp.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);

    }
}

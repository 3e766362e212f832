/*
 * Wraps an Activity to read the default display's metrics and report the screen size, either as a
 * diagonal in inches or as width and height in pixels.
 */
package com.selnelix.romantictruelovephotoframe.Sticker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class StickerCommon {
    public static String message;
    int width;
    int height;

    Activity context;

    public StickerCommon(Context context) {
        // The cast throws ClassCastException unless the context passed in is an Activity.
        this.context = (Activity) context;
    }

    public double getScreenSizeInInches(){

        DisplayMetrics dm = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);



        // Physical width and height are pixels divided by dots per inch, and the diagonal follows
        // by Pythagoras: 1080 by 1920 pixels at 480 dpi gives 2.25 and 4 inches, so sqrt(5.0625 +
        // 16) is about 4.59.
        double wi = dm.widthPixels / dm.xdpi;

        double hi = dm.heightPixels / dm.ydpi;

        double x = Math.pow(wi, 2);

        double y = Math.pow(hi, 2);

        double screenInches = Math.sqrt(x + y);

        return screenInches;
    }

    public int[] getScreenSizeInPixels() {
        DisplayMetrics dm = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The values are also kept in the width and height fields; the returned array puts width
        // first.
        height = dm.heightPixels;

        width = dm.widthPixels;

        return new int[]{width, height};
    }

}

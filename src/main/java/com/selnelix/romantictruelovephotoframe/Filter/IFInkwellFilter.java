package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Inkwell: black and white with a little more contrast. */
public class IFInkwellFilter extends IFFilter {

    /**
     * Luminance .2 becomes .14 and .8 becomes .86 after the 1.2 contrast around 0.5.
     */
    public IFInkwellFilter(Context context) {
        super("c = con(vec3(lum(c)), 1.2);");
    }
}

package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Amaro: brighter, softer and cooler, with a light vignette. */
public class IFAmaroFilter extends IFFilter {

    /**
     * Mid-grey becomes .55, then .545 after contrast, then (.545, .575, .605); corners end up 30%
     * darker.
     */
    public IFAmaroFilter(Context context) {
        super("c = sat(con(c * 1.1, .9), 1.2) + vec3(0., .03, .06); c *= 1. - .3 * e;");
    }
}

package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Walden: washed out, brighter, yellow tint. */
public class IFWaldenFilter extends IFFilter {

    /**
     * Black lifts to (.18, .16, .04) and white drops to (.98, .96, .84) before the .9 saturation.
     */
    public IFWaldenFilter(Context context) {
        super("c = sat(c * .8 + vec3(.18, .16, .04), .9); c *= 1. - .2 * e;");
    }
}

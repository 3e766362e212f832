package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Earlybird: half sepia, faded, with a vignette. */
public class IFEarlybirdFilter extends IFFilter {

    /**
     * Black lifts to .08 after the .9 scale and offset; corners are halved by the vignette.
     */
    public IFEarlybirdFilter(Context context) {
        super("c = mix(c, lum(c) * vec3(1.2, 1., .7), .5) * .9 + .08; c *= 1. - .5 * e;");
    }
}

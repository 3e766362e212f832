package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Lord Kelvin: burnt orange warmth, with a vignette. */
public class IFLordKelvinFilter extends IFFilter {

    /**
     * Mid-grey comes out (.65, .555, .35); corners end up 40% darker.
     */
    public IFLordKelvinFilter(Context context) {
        super("c = sat(c, 1.2) * vec3(1.2, 1.05, .7) + vec3(.05, .03, 0.); c *= 1. - .4 * e;");
    }
}

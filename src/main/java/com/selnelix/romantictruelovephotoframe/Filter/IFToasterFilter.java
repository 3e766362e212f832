package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Toaster: burnt orange, more contrast, heavy vignette. */
public class IFToasterFilter extends IFFilter {

    /**
     * Mid-grey comes out (.68, .495, .375); corners keep 20% of their brightness.
     */
    public IFToasterFilter(Context context) {
        super("c = con(c, 1.2) * vec3(1.2, .95, .75) + vec3(.08, .02, 0.); c *= 1. - .8 * e;");
    }
}

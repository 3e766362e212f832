package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Hudson: cool blue, brighter, more contrast, a light vignette. */
public class IFHudsonFilter extends IFFilter {

    /**
     * Mid-grey comes out (.5, .55, .625); corners end up 30% darker.
     */
    public IFHudsonFilter(Context context) {
        super("c = con(c, 1.2) * vec3(.9, 1., 1.15) + .05; c *= 1. - .3 * e;");
    }
}

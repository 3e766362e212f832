package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Sutro: muted purple-brown, dark, heavy vignette. */
public class IFSutroFilter extends IFFilter {

    /**
     * Mid-grey comes out (.45, .385, .45); corners keep only 10% of their brightness.
     */
    public IFSutroFilter(Context context) {
        super("c = con(sat(c, .6) * vec3(1., .88, 1.), 1.2) * .9; c *= 1. - .9 * e;");
    }
}

package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Hefe: rich contrast and colour, warm, with a vignette. */
public class IFHefeFilter extends IFFilter {

    /**
     * Mid-grey comes out (.54, .5, .425); corners end up at half brightness.
     */
    public IFHefeFilter(Context context) {
        super("c = sat(con(c, 1.3), 1.3) * vec3(1.08, 1., .85); c *= 1. - .5 * e;");
    }
}

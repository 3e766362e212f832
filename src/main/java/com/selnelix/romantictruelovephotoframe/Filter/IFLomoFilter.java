package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Lomo: strong contrast and colour, heavy vignette. */
public class IFLomoFilter extends IFFilter {

    /**
     * With e = 1 the corners turn fully black; edge midpoints are halved.
     */
    public IFLomoFilter(Context context) {
        super("c = sat(con(c, 1.5), 1.4); c *= 1. - e;");
    }
}

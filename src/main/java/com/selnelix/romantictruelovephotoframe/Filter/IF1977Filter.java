package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** 1977: rosy and faded, a little more contrast and colour. */
public class IF1977Filter extends IFFilter {

    /**
     * Mid-grey 0.5 comes out (.575, .475, .505): contrast and saturation keep grey, then scaling
     * by .85 plus the tint.
     */
    public IF1977Filter(Context context) {
        super("c = sat(con(c, 1.1), 1.2) * .85 + vec3(.15, .05, .08);");
    }
}

package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Brannan: high contrast, muted colour, a yellow-green metallic cast. */
public class IFBrannanFilter extends IFFilter {

    /**
     * Mid-grey comes out (.525, .5, .425); the 1.4 contrast pushes tones away from 0.5.
     */
    public IFBrannanFilter(Context context) {
        super("c = sat(con(c, 1.4), .7) * vec3(1.05, 1., .85);");
    }
}

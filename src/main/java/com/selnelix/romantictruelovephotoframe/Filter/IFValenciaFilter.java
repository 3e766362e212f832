package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Valencia: warm antique, faded, slightly muted. */
public class IFValenciaFilter extends IFFilter {

    /**
     * Mid-grey comes out (.59, .55, .49) before clamping.
     */
    public IFValenciaFilter(Context context) {
        super("c = sat(con(c, .9), .9) * vec3(1.08, 1., .88) + .05;");
    }
}

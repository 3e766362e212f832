package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Xp roll: cross-processed: S-curved red and green, lifted blue, with a vignette. */
public class IFXprollFilter extends IFFilter {

    /**
     * smoothstep gives 3x² − 2x³, so .25 becomes .156 and .75 becomes .844. Blue maps 0..1 to
     * .12..0.87.
     */
    public IFXprollFilter(Context context) {
        super("c = vec3(smoothstep(0., 1., c.rg), c.b * .75 + .12); c *= 1. - .6 * e;");
    }
}

package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Sierra: faded and soft, slightly warm, with a vignette. */
public class IFSierraFilter extends IFFilter {

    /**
     * Black becomes .1 after contrast, then (.164, .16, .155); corners end up 40% darker.
     */
    public IFSierraFilter(Context context) {
        super("c = sat(con(c, .8), .85) * vec3(1.04, 1., .95) + .06; c *= 1. - .4 * e;");
    }
}

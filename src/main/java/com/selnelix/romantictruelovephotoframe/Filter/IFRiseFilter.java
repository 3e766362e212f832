package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Rise: soft warm glow, brighter, low contrast. */
public class IFRiseFilter extends IFFilter {

    /**
     * Black becomes .075 after contrast, then roughly (.12, .12, .11) after the tint and lift.
     */
    public IFRiseFilter(Context context) {
        super("c = con(c * 1.1, .85) * vec3(1.05, 1., .9) + .04;");
    }
}

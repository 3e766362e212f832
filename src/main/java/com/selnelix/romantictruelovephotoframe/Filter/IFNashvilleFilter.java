package com.selnelix.romantictruelovephotoframe.Filter;

import android.content.Context;

/** Nashville: peach and pink, faded, low contrast. */
public class IFNashvilleFilter extends IFFilter {

    /**
     * Black becomes .075 after contrast, then (.1425, .10125, .16) after the tint.
     */
    public IFNashvilleFilter(Context context) {
        super("c = con(c, .85) * vec3(1.1, .95, .8) + vec3(.06, .03, .1);");
    }
}

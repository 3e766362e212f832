package com.selnelix.romantictruelovephotoframe.Filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The filters' common shader: the body of each look works on the colour c, with lum (luminance),
 * sat (saturation), con (contrast) and e (0 in the centre, 1 in the corners, for a vignette).
 */
abstract class IFFilter extends GPUImageFilter {

    IFFilter(String body) {
        // The body is pasted as statements into main. It may change only c, and it can read t, p
        // and e. e is 0 at the centre, .5 at edge midpoints and 1 at the corners. The result is
        // clamped to 0..1 and alpha passes through.
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "float lum(vec3 c) { return dot(c, vec3(.299, .587, .114)); }\n"
                + "vec3 sat(vec3 c, float s) { return mix(vec3(lum(c)), c, s); }\n"
                + "vec3 con(vec3 c, float k) { return (c - .5) * k + .5; }\n"
                + "void main() {\n"
                + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 c = t.rgb;\n"
                + "    vec2 p = textureCoordinate - .5;\n"
                + "    float e = dot(p, p) * 2.;\n"
                + "    " + body + "\n"
                + "    gl_FragColor = vec4(clamp(c, 0., 1.), t.a);\n"
                + "}");
    }
}

/*
 * Stand-in for com.commit451:nativestackblur, whose native library is not served here:
 * a plain Java blur, three box-blur passes along rows and columns with running sums.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] a = new int[w * h], b = new int[w * h];
        original.getPixels(a, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blur(a, b, w, h, 1, w, radius);
            blur(b, a, h, w, w, 1, radius);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(a, 0, w, 0, 0, w, h);
        return result;
    }

    // Each channel of each pixel becomes the mean of the 2r+1 pixels around it along its line
    // (len pixels, step apart; lines start stride apart; edge pixels repeat).
    private static void blur(int[] in, int[] out, int len, int lines, int step, int stride, int r) {
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int k = -r; k <= r; k++) sum += in[base + clamp(k, len) * step] >>> shift & 255;
                for (int i = 0; i < len; i++) {
                    int o = base + i * step;
                    out[o] = (shift == 0 ? 0 : out[o]) | sum / (2 * r + 1) << shift;
                    sum += (in[base + clamp(i + r + 1, len) * step] >>> shift & 255)
                            - (in[base + clamp(i - r, len) * step] >>> shift & 255);
                }
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}

// Stand-in for AndroidPhotoFilters' Filter (com.github.zomato:androidphotofilters, not served; the
// real one needs its native library): a named colour matrix applied to every pixel.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class Filter {
    private final String name;
    private final ColorMatrix matrix;

    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Returns a filtered mutable copy of the bitmap. */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        int[] v = new int[4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            for (int k = 0; k < 4; k++) {
                float f = m[k * 5] * r + m[k * 5 + 1] * g + m[k * 5 + 2] * b + m[k * 5 + 3] * a + m[k * 5 + 4];
                v[k] = Math.max(0, Math.min(255, Math.round(f)));
            }
            px[i] = (v[3] << 24) | (v[0] << 16) | (v[1] << 8) | v[2];
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}

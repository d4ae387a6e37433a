// Stand-in for an obfuscated image-filter library class that the scrapbook's filter branches call (not served by
// Maven Central), under the name they call: pixels of a bitmap as ARGB ints, row by row.
package com.a.a.a.b;

import android.graphics.Bitmap;

public class a {
    public static int[] a(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}

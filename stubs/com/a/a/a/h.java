// Stand-in for an obfuscated image-filter library class that the scrapbook's filter branches call (not served by
// Maven Central), under the name they call: greyscale.
package com.a.a.a;

public class h extends PointFilter {
    @Override
    public int a(int x, int y, int rgb) {
        int grey = (((rgb >> 16) & 0xff) * 77 + ((rgb >> 8) & 0xff) * 151 + (rgb & 0xff) * 28) >> 8;
        return argb(rgb >>> 24, grey, grey, grey);
    }
}

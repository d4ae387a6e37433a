// Stand-in for AndroidJhlabs' GrayscaleFilter (the image filters that the scrapbook's filter branches call, not
// served by Maven Central).
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter extends PointFilter {
    @Override
    public int filterRGB(int x, int y, int rgb) {
        int grey = (((rgb >> 16) & 0xff) * 77 + ((rgb >> 8) & 0xff) * 151 + (rgb & 0xff) * 28) >> 8;
        return argb(rgb >>> 24, grey, grey, grey);
    }
}

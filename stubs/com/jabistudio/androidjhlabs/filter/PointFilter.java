// Stand-in for AndroidJhlabs' PointFilter (the image filters that the scrapbook's filter branches call, not served
// by Maven Central): a point filter base: filterRGB(x, y, rgb) per pixel, filter(pixels, w, h) over an image.
package com.jabistudio.androidjhlabs.filter;

abstract class PointFilter {
    public abstract int filterRGB(int x, int y, int rgb);

    public int[] filter(int[] pixels, int width, int height) {
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = filterRGB(x, y, pixels[y * width + x]);
            }
        }
        return out;
    }

    static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }

    static int argb(int a, int r, int g, int b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }
}

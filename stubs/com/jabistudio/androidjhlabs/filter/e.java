// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: edges: the brightness gradient's size at each pixel.
package com.jabistudio.androidjhlabs.filter;

public class e {
    public int[] filter(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = grey(pixels, width, Math.min(x + 1, width - 1), y) - grey(pixels, width, Math.max(x - 1, 0), y);
                int dy = grey(pixels, width, x, Math.min(y + 1, height - 1)) - grey(pixels, width, x, Math.max(y - 1, 0));
                int edge = (int) Math.min(255, Math.hypot(dx, dy));
                out[y * width + x] = PointFilter.argb(pixels[y * width + x] >>> 24, edge, edge, edge);
            }
        }
        return out;
    }

    private static int grey(int[] pixels, int width, int x, int y) {
        int p = pixels[y * width + x];
        return (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
    }
}

// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: smoothing: the mean of each pixel's 3x3 neighbourhood.
package com.jabistudio.androidjhlabs.filter;

public class o {
    public int[] filter(int[] pixels, int width, int height) {
        return boxBlur(pixels, width, height, 1);
    }

    static int[] boxBlur(int[] pixels, int width, int height, int radius) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(height - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(width - 1, x + radius); xx++) {
                        int p = pixels[yy * width + xx];
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                        count++;
                    }
                }
                out[y * width + x] = PointFilter.argb(a / count, r / count, g / count, b / count);
            }
        }
        return out;
    }
}

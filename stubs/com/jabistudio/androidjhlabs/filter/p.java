// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: sharpen: each pixel pushed away from its 3x3 mean by the amount a(float).
package com.jabistudio.androidjhlabs.filter;

public class p {
    private float amount = 0.5f;

    public void a(float amount) { this.amount = amount; }

    public int[] filter(int[] pixels, int width, int height) {
        int[] mean = o.boxBlur(pixels, width, height, 1);
        int[] out = new int[pixels.length];
        for (int i = 0; i < out.length; i++) {
            int[] c = new int[3];
            for (int k = 0; k < 3; k++) {
                int v = (pixels[i] >> (k * 8)) & 0xff;
                c[k] = Math.round(v + amount * (v - ((mean[i] >> (k * 8)) & 0xff)));
            }
            out[i] = PointFilter.argb(pixels[i] >>> 24, c[2], c[1], c[0]);
        }
        return out;
    }
}

// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: bias: c(bias) from 0 to 1 darkens (below 0.5) or lightens (above) the mid tones.
package com.jabistudio.androidjhlabs.filter;

public class g extends PointFilter {
    private float bias = 0.5f;

    public void c(float bias) { this.bias = bias; }

    private int curve(int c) {
        double v = c / 255.0;
        return (int) Math.round(255 * Math.pow(v, Math.log(bias) / Math.log(0.5)));
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        return argb(rgb >>> 24, curve((rgb >> 16) & 0xff), curve((rgb >> 8) & 0xff), curve(rgb & 0xff));
    }
}

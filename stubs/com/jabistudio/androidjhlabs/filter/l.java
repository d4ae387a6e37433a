// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: posterize: a(levels) colour levels per channel.
package com.jabistudio.androidjhlabs.filter;

public class l extends PointFilter {
    private int levels = 6;

    public void a(int levels) { this.levels = levels; }

    private int level(int c) {
        int step = 255 / Math.max(1, levels - 1);
        return Math.round((float) c / step) * step;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        return argb(rgb >>> 24, level((rgb >> 16) & 0xff), level((rgb >> 8) & 0xff), level(rgb & 0xff));
    }
}

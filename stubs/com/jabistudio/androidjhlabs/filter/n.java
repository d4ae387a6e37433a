// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: negative.
package com.jabistudio.androidjhlabs.filter;

public class n extends PointFilter {
    @Override
    public int filterRGB(int x, int y, int rgb) {
        return rgb ^ 0x00ffffff;
    }
}

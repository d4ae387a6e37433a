// Stand-in for an obfuscated image-filter library class that the scrapbook's filter branches call (not served by
// Maven Central), under the name they call: negative.
package com.a.a.a;

public class n extends PointFilter {
    @Override
    public int a(int x, int y, int rgb) {
        return rgb ^ 0x00ffffff;
    }
}

// Stand-in for AndroidJhlabs' DoGFilter (the image filters that the scrapbook's filter branches call, not served by
// Maven Central): the difference of two blurs (radius1 and radius2), a pencil-sketch edge picture; normalize
// stretches it to full range, invert inverts it.
package com.jabistudio.androidjhlabs.filter;

public class DoGFilter {
    private boolean normalize, invert;
    private float radius1 = 1, radius2 = 2;

    public void setNormalize(boolean normalize) { this.normalize = normalize; }
    public void setInvert(boolean invert) { this.invert = invert; }
    public void setRadius1(float radius1) { this.radius1 = radius1; }
    public void setRadius2(float radius2) { this.radius2 = radius2; }

    public int[] filter(int[] pixels, int width, int height) {
        // Square box blurs of the rounded radii take the place of the library's Gaussian blurs, so
        // fractional radii and the blur's shape differ.
        int[] near = o.boxBlur(pixels, width, height, Math.round(radius1));
        int[] far = o.boxBlur(pixels, width, height, Math.round(radius2));
        int[] out = new int[pixels.length];
        int max = 1;
        for (int i = 0; i < out.length; i++) {
            for (int shift = 0; shift < 24; shift += 8) {
                max = Math.max(max, Math.abs(((near[i] >> shift) & 0xff) - ((far[i] >> shift) & 0xff)));
            }
        }
        for (int i = 0; i < out.length; i++) {
            int[] c = new int[3];
            for (int k = 0; k < 3; k++) {
                int diff = Math.abs(((near[i] >> (k * 8)) & 0xff) - ((far[i] >> (k * 8)) & 0xff));
                diff = normalize ? diff * 255 / max : diff;
                c[k] = invert ? 255 - diff : diff;
            }
            out[i] = PointFilter.argb(pixels[i] >>> 24, c[2], c[1], c[0]);
        }
        return out;
    }
}

// Stand-in for an obfuscated image-filter library class that the scrapbook's filter branches call (not served by
// Maven Central), under the name they call: a channel mixer: d, e, f add the other two channels' mean into red, green, blue (0 to 255); a, b, c weigh blue-green, red-blue, green-red in those means.
package com.a.a.a;

public class b_2 extends PointFilter {
    private int blueGreen, redBlue, greenRed, intoR, intoG, intoB;

    public void a(int blueGreen) { this.blueGreen = blueGreen; }
    public void b(int redBlue) { this.redBlue = redBlue; }
    public void c(int greenRed) { this.greenRed = greenRed; }
    public void d(int intoR) { this.intoR = intoR; }
    public void e(int intoG) { this.intoG = intoG; }
    public void f(int intoB) { this.intoB = intoB; }

    @Override
    public int a(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int gb = (blueGreen * g + (255 - blueGreen) * b) / 255;
        int br = (redBlue * b + (255 - redBlue) * r) / 255;
        int rg = (greenRed * r + (255 - greenRed) * g) / 255;
        return argb(rgb >>> 24,
                (r * (255 - intoR) + gb * intoR) / 255 + intoR / 2,
                (g * (255 - intoG) + br * intoG) / 255 + intoG / 2,
                (b * (255 - intoB) + rg * intoB) / 255 + intoB / 2);
    }
}

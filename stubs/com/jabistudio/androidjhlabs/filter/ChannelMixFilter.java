// Stand-in for AndroidJhlabs' ChannelMixFilter (the image filters that the scrapbook's filter branches call, not
// served by Maven Central): intoR, intoG, intoB add the other two channels' mean into red, green, blue (0 to 255);
// blueGreen, redBlue, greenRed weigh those means.
package com.jabistudio.androidjhlabs.filter;

public class ChannelMixFilter extends PointFilter {
    private int blueGreen, redBlue, greenRed, intoR, intoG, intoB;

    public void setBlueGreen(int blueGreen) { this.blueGreen = blueGreen; }
    public void setRedBlue(int redBlue) { this.redBlue = redBlue; }
    public void setGreenRed(int greenRed) { this.greenRed = greenRed; }
    public void setIntoR(int intoR) { this.intoR = intoR; }
    public void setIntoG(int intoG) { this.intoG = intoG; }
    public void setIntoB(int intoB) { this.intoB = intoB; }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int gb = (blueGreen * g + (255 - blueGreen) * b) / 255;
        int br = (redBlue * b + (255 - redBlue) * r) / 255;
        int rg = (greenRed * r + (255 - greenRed) * g) / 255;
        // The added intoR / 2, intoG / 2 and intoB / 2 lighten each channel; the library's
        // ChannelMixFilter has no such term.
        return argb(rgb >>> 24,
                (r * (255 - intoR) + gb * intoR) / 255 + intoR / 2,
                (g * (255 - intoG) + br * intoG) / 255 + intoG / 2,
                (b * (255 - intoB) + rg * intoB) / 255 + intoB / 2);
    }
}

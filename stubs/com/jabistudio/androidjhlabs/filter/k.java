// Stand-in for an AndroidJhlabs filter that the scrapbook's filter branches call (not served by Maven Central),
// under its obfuscated name, as the calls don't tell its real one: ripple: rows shift sideways along a sine wave of wavelength a(float) pixels.
package com.jabistudio.androidjhlabs.filter;

public class k {
    private float wavelength = 16;

    public void a(float wavelength) { this.wavelength = wavelength; }

    public int[] filter(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            int shift = (int) Math.round(5 * Math.sin(2 * Math.PI * y / wavelength));
            for (int x = 0; x < width; x++) {
                out[y * width + x] = pixels[y * width + Math.min(width - 1, Math.max(0, x + shift))];
            }
        }
        return out;
    }
}

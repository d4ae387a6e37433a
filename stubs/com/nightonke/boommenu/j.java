// Stand-in for the BoomMenu library's utilities (not served by Maven Central), under the names its callers use:
// a() the instance, a(dp) dp to pixels, c(color) the colour of a pressed sub-button.
package com.nightonke.boommenu;

import android.content.res.Resources;
import android.graphics.Color;

public class j {
    private static final j INSTANCE = new j();

    public static j a() {
        return INSTANCE;
    }

    public int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int c(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}

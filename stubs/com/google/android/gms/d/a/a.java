// Stand-in for Mobile Vision's Face (not served by Maven Central), under the obfuscated names its callers use:
// a() is the face's landmarks, placed from the eyes that the platform's face detector finds.
package com.google.android.gms.d.a;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** Each landmark type's offset from the eyes' midpoint, in eye distances (x towards the subject's left). */
    private static final float[][] OFFSETS = {
            {0, 1.55f}, {0.75f, 1.0f}, {1.15f, -0.2f}, {1.1f, 0.4f}, {0.5f, 0}, {0.45f, 1.35f},
            {0, 0.9f}, {-0.75f, 1.0f}, {-1.15f, -0.2f}, {-1.1f, 0.4f}, {-0.5f, 0}, {-0.45f, 1.35f}};
    private final List<c> landmarks = new ArrayList<>();

    a(PointF eyesMidpoint, float eyesDistance) {
        for (int type = 0; type < OFFSETS.length; type++) {
            landmarks.add(new c(new PointF(eyesMidpoint.x + OFFSETS[type][0] * eyesDistance,
                    eyesMidpoint.y + OFFSETS[type][1] * eyesDistance), type));
        }
    }

    public List<c> a() {
        return landmarks;
    }
}

// Stand-in for Mobile Vision's Face (play-services-vision, not served by Maven Central): getLandmarks() gives the
// face's landmarks, placed from the eyes that the platform's face detector finds.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Face {
    /** Each landmark type's offset from the eyes' midpoint, in eye distances (x towards the subject's left). */
    private static final float[][] OFFSETS = {
            {0, 1.55f}, {0.75f, 1.0f}, {1.15f, -0.2f}, {1.1f, 0.4f}, {0.5f, 0}, {0.45f, 1.35f},
            {0, 0.9f}, {-0.75f, 1.0f}, {-1.15f, -0.2f}, {-1.1f, 0.4f}, {-0.5f, 0}, {-0.45f, 1.35f}};
    private final List<Landmark> landmarks = new ArrayList<>();

    Face(PointF eyesMidpoint, float eyesDistance) {
        // Always makes all twelve landmarks at fixed proportions, while Mobile Vision returns only
        // those it detects.
        for (int type = 0; type < OFFSETS.length; type++) {
            landmarks.add(new Landmark(new PointF(eyesMidpoint.x + OFFSETS[type][0] * eyesDistance,
                    eyesMidpoint.y + OFFSETS[type][1] * eyesDistance), type));
        }
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}

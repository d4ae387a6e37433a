// Stand-in for Mobile Vision's face Landmark (not served by Maven Central), under the obfuscated names its callers
// use: a() its position, b() its type (0 bottom of mouth, 1 left cheek, 2 left ear tip, 3 left ear, 4 left eye,
// 5 left of mouth, 6 nose base, 7 right cheek, 8 right ear tip, 9 right ear, 10 right eye, 11 right of mouth).
package com.google.android.gms.d.a;

import android.graphics.PointF;

public class c {
    private final PointF position;
    private final int type;

    c(PointF position, int type) {
        this.position = position;
        this.type = type;
    }

    public PointF a() {
        return position;
    }

    public int b() {
        return type;
    }
}

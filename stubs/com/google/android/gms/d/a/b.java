// Stand-in for Mobile Vision's FaceDetector (not served by Maven Central), under the obfuscated names its callers
// use: b.a(Context) the Builder, with a(boolean), a(int), b(int) as its settings and a() its build; a(frame)
// detects, a() releases, b() tells whether it is operational. It finds faces with the platform's
// android.media.FaceDetector.
package com.google.android.gms.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.SparseArray;

public class b {
    private static final int MAX_FACES = 5;

    public SparseArray<com.google.android.gms.d.a.a> a(com.google.android.gms.d.b frame) {
        Bitmap image = frame.getBitmap();
        // The platform detector takes RGB_565 pictures of even width.
        Bitmap even = image.copy(Bitmap.Config.RGB_565, false);
        if (even.getWidth() % 2 == 1) {
            even = Bitmap.createBitmap(even, 0, 0, even.getWidth() - 1, even.getHeight());
        }
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(even.getWidth(), even.getHeight(), MAX_FACES).findFaces(even, found);
        SparseArray<com.google.android.gms.d.a.a> faces = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            PointF midpoint = new PointF();
            found[i].getMidPoint(midpoint);
            faces.put(i, new com.google.android.gms.d.a.a(midpoint, found[i].eyesDistance()));
        }
        return faces;
    }

    public void a() {
    }

    public boolean b() {
        return true;
    }

    public static class a {
        public a(Context context) {
        }

        public a a(boolean trackingEnabled) {
            return this;
        }

        public a a(int landmarkType) {
            return this;
        }

        public a b(int classificationType) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}

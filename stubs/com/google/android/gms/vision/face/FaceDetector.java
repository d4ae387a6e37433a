// Stand-in for Mobile Vision's FaceDetector (play-services-vision, not served by Maven Central), with the members
// its callers use: the Builder and its settings, detect(frame), release() and isOperational(). It finds faces with
// the platform's android.media.FaceDetector.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;
    private static final int MAX_FACES = 5;

    public SparseArray<Face> detect(Frame frame) {
        Bitmap image = frame.getBitmap();
        // The platform detector takes RGB_565 pictures of even width.
        Bitmap even = image.copy(Bitmap.Config.RGB_565, false);
        if (even.getWidth() % 2 == 1) {
            even = Bitmap.createBitmap(even, 0, 0, even.getWidth() - 1, even.getHeight());
        }
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(even.getWidth(), even.getHeight(), MAX_FACES).findFaces(even, found);
        SparseArray<Face> faces = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            PointF midpoint = new PointF();
            found[i].getMidPoint(midpoint);
            faces.put(i, new Face(midpoint, found[i].eyesDistance()));
        }
        return faces;
    }

    public void release() {
    }

    /**
     * Always true, while Mobile Vision's answer is false until its native detector is ready.
     */
    public boolean isOperational() {
        return true;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        /**
         * The type is ignored, so landmarks are made even when none are asked for.
         */
        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}

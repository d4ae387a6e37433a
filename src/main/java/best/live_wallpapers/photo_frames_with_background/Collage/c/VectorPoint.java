package best.live_wallpapers.photo_frames_with_background.Collage.c;

import android.graphics.PointF;

public class VectorPoint extends PointF {
    /**
     * Normalizes both arguments in place; the result is in degrees, between -360 and 360. A
     * zero-length vector stays (0, 0) and counts as angle 0.
     */
    public static float angleBetween(VectorPoint a, VectorPoint b) {
        a.normalize();
        b.normalize();

        return (float) ( ( Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x) ) * 180 / Math.PI );
    }

    public void normalize() {
        float mag = (float)Math.sqrt(x * x + y * y);
        if (mag == 0) return;
        x /= mag;
        y /= mag;
    }
}

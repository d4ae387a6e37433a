/*
 * Builds each flip or rotation as a Matrix and has Bitmap.createBitmap draw the whole source
 * through it with filtering on. The source bitmap is only read.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** The photo editor's flips and rotation, each giving a new bitmap. */
public class BitmapTransforms {

    public static Bitmap flipHorizontal(Bitmap source) {
        return transform(source, -1, 1, 0);
    }

    public static Bitmap flipVertical(Bitmap source) {
        return transform(source, 1, -1, 0);
    }

    /** Rotates anticlockwise (to the left) by the given degrees. */
    public static Bitmap rotate(Bitmap source, float degrees) {
        // Negating the angle turns it anticlockwise, because positive angles turn clockwise when y
        // points down. At 45 degrees the result grows to hold the turned corners.
        return transform(source, 1, 1, -degrees);
    }

    private static Bitmap transform(Bitmap source, float scaleX, float scaleY, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}

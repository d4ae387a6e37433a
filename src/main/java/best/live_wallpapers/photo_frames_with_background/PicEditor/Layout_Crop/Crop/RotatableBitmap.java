/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and bounding size needed to
 * draw it rotated. The bitmap itself is not modified, and rotation and bitmap are set
 * independently.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;    /* In degrees */

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The bitmap's center moves to the origin, is rotated, then moves to the center of the rotated
     * size. E.g. 200x100 at 90 degrees: translate (-100,-50), rotate, translate (50,100), filling
     * 100x200. Rotation 0 gives identity.
     */
    public Matrix getTransformMatrix() {
        Matrix matrix = new Matrix();
        
        if (rotation != 0) {
            /* Move the bitmap center to the rotation origin */
            matrix.preTranslate(-(bitmap.getWidth() / 2),-(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }

        return matrix;
    }

    public boolean isQuarterTurn() {
        // Integer division makes 90, 270 and -90 quarter turns but not 180; values that are not
        // multiples of 90 truncate toward zero, so 45 counts as no turn.
        return (rotation / 90) % 2 != 0;
    }

    public int getRotatedHeight() {
        return isQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getRotatedWidth() {
        return isQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth();
    }
}

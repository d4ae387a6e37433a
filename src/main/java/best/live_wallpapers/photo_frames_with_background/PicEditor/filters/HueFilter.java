/*
 * Builds a hue-rotation colour matrix for an angle of value × 1.8 degrees, for FilterBase to draw
 * the source through.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/** Turns the hue up to 180 degrees either way, keeping the luminance. */
public class HueFilter extends FilterBase {
    public HueFilter(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        super(source, seekBar, callback);
    }

    @Override
    protected ColorMatrix matrixFor(int value) {
        // A bar value of 100 gives 180 degrees; -50 gives -90 degrees.
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Luminance weights for red, green and blue; they sum to 1. At angle 0 (cos 1, sin 0) each
        // row reduces to one 1 and two 0s, which is the identity.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}

/*
 * Multiplies red, green and blue by one gain and keeps alpha at 1; FilterBase draws the source
 * through the matrix.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/** Multiplies the light by 2 to the power of value / 100: from half to double. */
public class ExposureFilter extends FilterBase {
    public ExposureFilter(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        super(source, seekBar, callback);
    }

    @Override
    protected ColorMatrix matrixFor(int value) {
        // A value of 0 gives 1, 50 gives about 1.41 and -100 gives 0.5; at 100 a channel of 200
        // doubles past 255 and clamps.
        float gain = (float) Math.pow(2, value / 100f);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1);
        return matrix;
    }
}

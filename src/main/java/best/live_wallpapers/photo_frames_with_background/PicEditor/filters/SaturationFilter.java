/*
 * Hands the bar value to ColorMatrix.setSaturation, for FilterBase to draw the source through.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/** Saturation from grey (-100) through the picture as it is (0) to doubled (100). */
public class SaturationFilter extends FilterBase {
    public SaturationFilter(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        super(source, seekBar, callback);
    }

    @Override
    protected ColorMatrix matrixFor(int value) {
        ColorMatrix matrix = new ColorMatrix();
        // A value of -100 gives 0 (grey), 0 gives 1 (no change) and 100 gives 2; -50 halves the
        // saturation to 0.5.
        matrix.setSaturation(1 + value / 100f);
        return matrix;
    }
}

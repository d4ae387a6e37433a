/*
 * Builds a colour matrix that adds value × 1.27 to red, green and blue and leaves alpha alone;
 * FilterBase draws the source through it.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/** Adds the same amount to red, green and blue: up to 127 either way. */
public class BrightnessFilter extends FilterBase {
    public BrightnessFilter(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        super(source, seekBar, callback);
    }

    @Override
    protected ColorMatrix matrixFor(int value) {
        // At 50 every channel gains 63.5, so 200 clamps to 255; at -100 each channel loses 127.
        float shift = value * 1.27f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0});
    }
}

/*
 * Scales red, green and blue by 1 + value / 100 and shifts them so that 128 stays fixed;
 * FilterBase draws the source through the result.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/** Stretches the colours away from mid-grey (up to double) or towards it (down to flat grey). */
public class ContrastFilter extends FilterBase {
    public ContrastFilter(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        super(source, seekBar, callback);
    }

    @Override
    protected ColorMatrix matrixFor(int value) {
        float scale = 1 + value / 100f;
        // 128 × scale + shift equals 128 for any scale. At 100 the scale is 2, so 64 becomes 0 and
        // 200 clamps to 255; at -100 every channel becomes 128.
        float shift = 128 * (1 - scale);
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
    }
}

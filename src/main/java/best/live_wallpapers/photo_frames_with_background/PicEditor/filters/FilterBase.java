/*
 * Ties a seek bar to a colour adjustment. initSeekBar sets the bar's range and listener. Each user
 * move calls apply with the bar value, and apply draws the source through the subclass's matrixFor
 * into a new bitmap that goes to the callback. The source is only read, so every result starts
 * from the untouched picture, not from the previous result. initSeekBar must run before the bar
 * can drive anything.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;

/**
 * An adjustment driven by a seek bar from -100 to 100, 0 leaving the picture as it is: every move
 * of the bar by the user hands the source, adjusted by the bar's value, to the callback.
 */
public abstract class FilterBase {
    private final Bitmap source;
    private final DiscreteSeekBar seekBar;
    private final BitmapCallback callback;

    protected FilterBase(Bitmap source, DiscreteSeekBar seekBar, BitmapCallback callback) {
        this.source = source;
        this.seekBar = seekBar;
        this.callback = callback;
    }

    /** The colour matrix for a bar value from -100 to 100. */
    protected abstract ColorMatrix matrixFor(int value);

    public void initSeekBar() {
        seekBar.setMin(-100);
        seekBar.setMax(100);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar bar, int value, boolean fromUser) {
                // Changes made by code are ignored, so setting the bar's progress programmatically
                // produces no bitmap.
                if (fromUser) {
                    callback.onBitmapReady(apply(value));
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar bar) {
            }
        });
    }

    Bitmap apply(int value) {
        // A full-size ARGB_8888 bitmap is allocated for every call, so each user move creates one.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrixFor(value)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}

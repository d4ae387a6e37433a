/*
 * An immutable pair built by the FX screen. The label is also what ImageBlurGLSurfaceView matches
 * to pick an effect.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX;

import android.graphics.Bitmap;

/** One entry of the FX screen's effect strip: its thumbnail and the effect's name. */
public class EffectItem {
    final Bitmap thumbnail;
    final String label;

    public EffectItem(Bitmap thumbnail, String label) {
        this.thumbnail = thumbnail;
        this.label = label;
    }
}

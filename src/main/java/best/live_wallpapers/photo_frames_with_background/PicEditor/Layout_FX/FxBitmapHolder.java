/*
 * One static field shared across screens; whichever screen writes last wins.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX;

import android.graphics.Bitmap;

/** The picture handed to the FX, shape and warp screens, and their result. */
public class FxBitmapHolder {
    public static Bitmap bitmap;
}

/*
 * Wraps one Picture. Only this package can create it, and each createPictureDrawable call makes a
 * new drawable over that same shared Picture.
 */
package best.live_wallpapers.photo_frames_with_background.bitmaps;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/** A vector icon, recorded as a Picture at the size its SVG file gives. */
public class PictureHolder {
    private final Picture picture;

    PictureHolder(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}

/*
 * Receives one new bitmap for each user move of a filter's seek bar.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.callback;

import android.graphics.Bitmap;

/** Receives each result of an adjustment filter. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}

/*
 * Reuses the single-image screen and changes only two hooks. compose runs the photo through
 * MirrorFilter by way of a PixelImage and returns its output. folderName sends saves to "Mirror",
 * the second entry of My Creations.
 */
package best.live_wallpapers.photo_frames_with_background.MirrorEditor;

import android.graphics.Bitmap;

import best.live_wallpapers.photo_frames_with_background.MirrorEditor.filter.MirrorFilter;
import best.live_wallpapers.photo_frames_with_background.MirrorEditor.filter.PixelImage;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;

/** Mirror: the photo mirrored about its vertical centre line. */
public class DisplayMirrorImage_new extends DisplaySingleImage_new {

    @Override
    protected Bitmap compose(Bitmap photo) {
        return new MirrorFilter().apply(new PixelImage(photo)).getOutput();
    }

    @Override
    protected String folderName() {
        return "Mirror";
    }
}

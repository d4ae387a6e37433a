/*
 * A mutable holder for one thumbnail's drawable resource id.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.pager;

/** A grid thumbnail of the collage chooser. */
public class CollageItem {
    public int imageId;
}

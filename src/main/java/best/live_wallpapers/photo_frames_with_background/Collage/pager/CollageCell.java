/*
 * An immutable pair read by CollagePage: cellIndex goes out as the "gridposition" extra, and
 * imageResId is the thumbnail drawable.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.pager;

/** One grid thumbnail on a chooser page: its place on the page and its drawable. */
public class CollageCell {
    final int cellIndex;
    final int imageResId;

    public CollageCell(int cellIndex, Integer imageResId) {
        this.cellIndex = cellIndex;
        this.imageResId = imageResId;
    }
}

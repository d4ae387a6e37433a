/*
 * Implemented by whatever can pick a replacement photo for a collage cell.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

/** Asked to change the picture of a collage cell (1-based index). */
public interface PickerCallback {
    void openPicker(int index);
}

/*
 * Static fields that anyone can read; code that reads them before that onCreate runs gets 0.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.utils;

/**
 * The screen metrics that the photo editor's onCreate writes: the display size in pixels
 * (offsetX, offsetY) and its scale against a 480x800 screen.
 */
public class ScaleValues {
    public static float offsetX;
    public static float offsetY;
    public static float scaleX;
    public static float scaleY;
}

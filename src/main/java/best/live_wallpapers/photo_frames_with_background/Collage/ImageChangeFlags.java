/*
 * Static flags, one per collage cell 1 to 6, shared by all code in the process. They start false
 * and keep their value until some code assigns them.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

/** Whether each collage cell shows its changed picture (CollageConfig.getChangedImageN) instead of the picked one. */
public class ImageChangeFlags {
    public static boolean image1Changed;
    public static boolean image2Changed;
    public static boolean image3Changed;
    public static boolean image4Changed;
    public static boolean image5Changed;
    public static boolean image6Changed;
}

/*
 * Holds one public static int counter, starting at zero, shared process-wide.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

public class SavedImageCounter
{
	public static int count = 0;
}

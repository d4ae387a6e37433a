/*
 * One process-wide flag, false until set, read and written directly by its users.
 */
package best.live_wallpapers.photo_frames_with_background.wallpaper;

/**
 * Whether the live wallpaper shows the stored background: the share screens clear it when they
 * store a new one, and the wallpaper reloads the background and sets it again.
 */
public class BackgroundState {
    public static boolean active;
}

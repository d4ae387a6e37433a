/*
 * Keeps one CollageConfig in a static field so every screen shares the same editor state.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

public class CollageConfigHolder {
  public static CollageConfig instance = new CollageConfig();
}

/*
 * Contract for a filter that maps one PixelImage to another.
 */
package best.live_wallpapers.photo_frames_with_background.MirrorEditor.filter;

public interface BitmapFilter {

    PixelImage apply(PixelImage inputImage);
}

/*
 * Edits the PixelImage's pixel array in place, then has it write its output.
 */
package best.live_wallpapers.photo_frames_with_background.MirrorEditor.filter;

/** Mirrors the left half of the image onto its right half. */
public class MirrorFilter implements BitmapFilter {

    @Override
    public PixelImage apply(PixelImage image) {
        int width = image.source.getWidth();
        for (int row = 0; row < image.source.getHeight(); row++) {
            for (int x = width / 2; x < width; x++) {
                // Column x takes column width-1-x. With width 5, columns 2, 3 and 4 take 2, 1 and
                // 0, so the middle column copies itself.
                image.pixels[row * width + x] = image.pixels[row * width + width - 1 - x];
            }
        }
        image.writeOutput();
        return image;
    }
}

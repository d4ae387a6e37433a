/*
 * Blurs with a sliding-window box blur run three times in each direction. blur reads the pixels
 * into an int array, and boxBlur runs first along rows, then along columns by swapping its length
 * and step arguments. The result is written back to a mutable copy.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.utils;

import android.graphics.Bitmap;

/** Blurs a picture: three passes of a box blur of the given radius, close to a Gaussian blur. */
public class BitmapEffects {

    /** Returns a blurred copy; radius 0 leaves the picture as it is. */
    public Bitmap blur(Bitmap source, int radius) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        // A second array ensures a pass never reads pixels it has already written.
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            // The column pass uses length h, w lines, and a step of w to move down a column. This
            // call writes back into pixels, so after three rounds pixels holds the result.
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction, for every line;
     * "step" moves along a line and "lineStep" from one line to the next. Edges repeat the last pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds down: with radius 1 the window is 3, so values 10, 20
                // and 31 average to 20.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                // Slides the window by adding the pixel that enters on the right and dropping the
                // one that leaves on the left.
                int add = in[start + clamp(i + radius + 1, length) * step];
                int sub = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }
}

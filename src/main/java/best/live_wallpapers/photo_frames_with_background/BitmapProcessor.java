/*
 * Turns PictureHolder icons into bitmaps and recolours bitmaps. Both methods draw into a fresh
 * ARGB_8888 bitmap and leave their input untouched, so the caller owns what is returned.
 */
package best.live_wallpapers.photo_frames_with_background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;

/** Makes the icons: a vector icon rendered at a width, and a bitmap tinted in one colour. */
public class BitmapProcessor {

    /** Renders the icon at the given width, its height in proportion. */
    public Bitmap toBitmap(PictureHolder icon, int width) {
        Picture picture = icon.getPicture();
        // Height keeps the picture's aspect: a 48x24 picture at width 100 gives round(100 * 24 /
        // 48) = 50. The floor of 1, like the one on width below, keeps createBitmap from being
        // asked for a zero size.
        int height = Math.max(1, Math.round((float) width * picture.getHeight() / picture.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(picture, new RectF(0, 0, bitmap.getWidth(), height));
        return bitmap;
    }

    /** Paints every pixel in the colour, keeping its alpha. */
    public Bitmap tint(Bitmap bitmap, int color) {
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }
}

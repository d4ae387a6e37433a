/*
 * Turns one photo into a picture-in-picture: a blurred copy fills the whole frame, and the photo,
 * scaled to 70% of each side, sits centred on it inside a white rim.
 */
package best.live_wallpapers.photo_frames_with_background.Pip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;

/** Pip: the photo inset, in a white border, over a blurred copy of itself. */
public class PhotoPipeActivity1 extends DisplaySingleImage_new {

    @Override
    protected Bitmap compose(Bitmap photo) {
        Bitmap picture = new BitmapEffects().blur(photo, Math.max(1, photo.getWidth() / 40));
        float w = photo.getWidth() * 0.7f;
        float h = photo.getHeight() * 0.7f;
        // A centred box of 70% per side: a 1000 by 800 photo gives left 150, top 120, right 850,
        // bottom 680.
        RectF inset = new RectF((photo.getWidth() - w) / 2, (photo.getHeight() - h) / 2, (photo.getWidth() + w) / 2, (photo.getHeight() + h) / 2);
        Canvas canvas = new Canvas(picture);
        Paint border = new Paint();
        border.setColor(Color.WHITE);
        float edge = Math.max(2, photo.getWidth() / 100f);
        // Drawn before the photo, so only a ring edge pixels wide stays white; edge is width/100,
        // at least 2.
        canvas.drawRect(inset.left - edge, inset.top - edge, inset.right + edge, inset.bottom + edge, border);
        canvas.drawBitmap(photo, null, inset, new Paint(Paint.FILTER_BITMAP_FLAG));
        return picture;
    }

    @Override
    protected String folderName() {
        return "pip";
    }
}

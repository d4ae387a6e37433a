package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.q;
import android.view.animation.Animation;
import android.widget.ImageView;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues;
import java.util.ArrayList;

public class EditPhotoActivity extends Activity implements Animation.AnimationListener, PickerAdapter.BackgroundListener, PickerAdapter.FrameListener, PickerAdapter.OverlayListener {

    /**
     * This is static, so every instance shares it. It sets how many nested layers drawFrames adds.
     * Styles 1, 2 and 3 draw that many. Style 4 draws five, with the largest size twice. Styles 5
     * and 6 draw five distinct sizes.
     */
    public static int frameStyle = 0;
    /**
     * drawFrames draws only the entry selected by blurRadius, for both the background and every
     * layer.
     */
    public ArrayList<Bitmap> photos;
    public Bitmap sourceBitmap;
    public int blurRadius;
    public Paint bitmapPaint;
    /**
     * These hold the copies from the most recent draw. A style that does not assign one of them
     * leaves whatever an earlier draw stored there.
     */
    Bitmap scaledBitmap1, scaledBitmap2, scaledBitmap3, scaledBitmap4, scaledBitmap5;
    Paint bitmapPaint2;
    float scaledWidth, scaledHeight;
    Rect sourceRect, destRect;
    ImageView previewImage;
    ImageView frameImageView, emptyImageView, borderImageView;

    /**
     * As a non-static inner class, this view reads and writes the enclosing activity's fields
     * while drawing.
     */
    public class CanvasView extends q {

        // Draws the selected photo as background, then nested centred copies whose count depends on frameStyle.
        public void drawFrames(Canvas canvas) {

            // sourceBitmap must be set before drawing. Its full bounds become the source area, but
            // that area is applied to the bitmap taken from photos, not to sourceBitmap itself.
            EditPhotoActivity.this.sourceRect = new Rect(0, 0, EditPhotoActivity.this.sourceBitmap.getWidth(), EditPhotoActivity.this.sourceBitmap.getHeight());
            // The background photo is inset by twice scaleX and scaleY on each side. With scaleX 5
            // and a 1080-wide canvas, it spans x 10 to 1070.
            EditPhotoActivity.this.destRect = new Rect((int) (ScaleValues.scaleX * 2), (int) (ScaleValues.scaleY * 2), (int) (canvas.getWidth() - ScaleValues.scaleX * 2), (int) (canvas.getHeight() - ScaleValues.scaleY * 2));

            // Filling the whole canvas before the photo is drawn is what lets the strip outside
            // destRect show bitmapPaint2. Swapping the two draws would cover the photo.
            canvas.drawRect(0,0, canvas.getWidth(), canvas.getHeight(), EditPhotoActivity.this.bitmapPaint2);
            // blurRadius is used here as an index into photos. It must lie within
            // 0..photos.size()-1, or get throws IndexOutOfBoundsException.
            canvas.drawBitmap(EditPhotoActivity.this.photos.get(blurRadius), EditPhotoActivity.this.sourceRect, EditPhotoActivity.this.destRect, EditPhotoActivity.this.bitmapPaint);

            // This is the largest nested size. Width and height use different factors, so each
            // layer changes aspect. With offsetX 1000 and offsetY 1500, the layers are 880x900,
            // 750x780, 620x660, 520x540 and 420x420.
            scaledWidth = ScaleValues.offsetX * 0.88f;
            scaledHeight = ScaleValues.offsetY * 0.6f;

            // These are plain ifs, but they test distinct values, so at most one runs. frameStyle
            // 0, or any value not tested, leaves only the background. Within a branch, each layer
            // is smaller than the last and drawn after it, so it stays on top.
            if (frameStyle == 5 || frameStyle == 6) {

                // createScaledBitmap throws IllegalArgumentException when a truncated width or
                // height is 0. For example, offsetX below about 2.39 makes the 0.42 layer 0 wide.
                // Every call allocates a new bitmap on each draw.
                scaledBitmap1 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                // This rect reaches 2 px past the bitmap on every side in bitmapPaint2 and is
                // drawn first, so a 2 px outline stays visible. Centring uses integer division.
                // With a 1080-wide canvas and an 880-wide bitmap, the left edge is 540 - 440 = 100
                // and the rect spans 98 to 982.
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap1.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap1.getWidth()/2+scaledBitmap1.getWidth() + 2, canvas.getHeight()/2-scaledBitmap1.getHeight()/2+scaledBitmap1.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap1, canvas.getWidth()/2-scaledBitmap1.getWidth()/2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.52f;
                scaledHeight = ScaleValues.offsetY * 0.36f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.42f;
                scaledHeight = ScaleValues.offsetY * 0.28f;

                scaledBitmap5 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap5.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap5.getWidth()/2+scaledBitmap5.getWidth() + 2, canvas.getHeight()/2-scaledBitmap5.getHeight()/2+scaledBitmap5.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap5, canvas.getWidth()/2-scaledBitmap5.getWidth()/2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            if (frameStyle == 4) {

                // This reads scaledWidth and scaledHeight as set at the start of drawFrames (the
                // 0.88/0.6 size). So this layer matches the next one in size and is painted over
                // by it. Changing the opening size also changes this branch.
                scaledBitmap1 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap1.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap1.getWidth()/2+scaledBitmap1.getWidth() + 2, canvas.getHeight()/2-scaledBitmap1.getHeight()/2+scaledBitmap1.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap1, canvas.getWidth()/2-scaledBitmap1.getWidth()/2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.52f;
                scaledHeight = ScaleValues.offsetY * 0.36f;

                scaledBitmap5 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap5.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap5.getWidth()/2+scaledBitmap5.getWidth() + 2, canvas.getHeight()/2-scaledBitmap5.getHeight()/2+scaledBitmap5.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap5, canvas.getWidth()/2-scaledBitmap5.getWidth()/2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            // Style 3 draws the three largest sizes and style 2 the two largest. Each style stores
            // its layers in different fields.
            if (frameStyle == 3) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            if (frameStyle == 2) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            if (frameStyle == 1) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                // With style 1, the only layer is the largest size, and it is kept in
                // scaledBitmap4.
                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }
        }
    }
}

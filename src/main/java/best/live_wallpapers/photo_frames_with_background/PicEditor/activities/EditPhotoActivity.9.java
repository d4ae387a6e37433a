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

	public static int frameStyle;
	public ArrayList<Bitmap> photos;
	int alpha;
	private boolean colorOff;
	ImageView frameImageView;

	ImageView borderImageView;
	ImageView emptyImageView;
	ImageView previewImage;
	public Paint bitmapPaint;
	Paint bitmapPaint2;
	Rect sourceRect;
	Rect destRect;
	float scaledWidth;
	float scaledHeight;
	Bitmap scaledBitmap1;
	Bitmap scaledBitmap2;
	Bitmap scaledBitmap3;
	Bitmap scaledBitmap4;
	Bitmap scaledBitmap5;

	Canvas drawCanvas;
	int drawMode;
	public Bitmap sourceBitmap;
	int cursorT;
	public int blurRadius;

	/**
	 * Custom view that draws the editor preview; what it draws depends on drawMode and colorOff in
	 * the enclosing activity.
	 */
	public class CanvasView extends q {
		@Override
		protected void onDraw(final Canvas canvas) {

			super.onDraw(canvas);
			// Keeps the latest canvas in the activity field, so drawCanvas refers to the canvas of
			// the most recent draw pass.
			drawCanvas = canvas;

			// setAlpha must come after setColor, since setColor also replaces the paint's alpha
			// with the color's own alpha.
			bitmapPaint2.setColor(cursorT);
			bitmapPaint2.setAlpha(alpha);
			// Mode -1 stretches sourceBitmap over the whole canvas, ignoring its aspect ratio.
			if (drawMode == -1) {
				sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
				destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(sourceBitmap, sourceRect, destRect, bitmapPaint);

			}
			// Separate ifs, not else-if: drawMode values other than -1 and 0 draw nothing beyond
			// super.onDraw.
			if (drawMode == 0) {
				if (!colorOff) {
					onDraw2(canvas);
				} else {
					drawFrames(canvas);

				}

			}

		}

		// Draws the selected photo over the canvas, then centered, shrinking copies of it;
		// frameStyle decides how many copies are drawn.
		public void drawFrames(Canvas canvas) {

			sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			// Insets the background by 2 scaled units on each side, e.g. scaleX 1.5 on a 720 px
			// wide canvas gives left 3 and right 717.
			destRect = new Rect((int) (2.0F * ScaleValues.scaleX), (int) (2.0F * ScaleValues.scaleY), (int) (canvas.getWidth() - 2.0F * ScaleValues.scaleX), (int) (canvas.getHeight() - 2.0F * ScaleValues.scaleY));
			// blurRadius is used as an index into photos, so it must lie in 0..photos.size()-1.
			canvas.drawBitmap(photos.get(blurRadius), sourceRect, destRect, bitmapPaint);

			// These sizes are set before any style branch; the style 4 branch draws its first copy
			// with them.
			scaledWidth = ScaleValues.offsetX * 0.88F;
			scaledHeight = ScaleValues.offsetY * 0.6F;

			// Copies go from largest to smallest, so each smaller copy lands on top of the
			// previous one. Every copy is a new bitmap created on each draw pass.
			if (frameStyle == 5 || frameStyle == 6) {

				// createScaledBitmap throws if a truncated width or height is 0, so offsetX and
				// offsetY must be large enough that even the smallest factor gives at least 1 px.
				scaledBitmap1 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				// Centering uses integer halves, e.g. canvas 720 and copy 600 gives a left edge of
				// 360 - 300 = 60.
				canvas.drawBitmap(scaledBitmap1, (canvas.getWidth() / 2) - (scaledBitmap1.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap1.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.52F;
				scaledHeight = ScaleValues.offsetY * 0.36F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);
				scaledWidth = ScaleValues.offsetX * 0.42F;
				scaledHeight = ScaleValues.offsetY * 0.28F;

				scaledBitmap5 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap5, (canvas.getWidth() / 2) - (scaledBitmap5.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap5.getHeight() / 2), bitmapPaint);

			}

			// Style 4 draws five copies at 0.88, 0.88, 0.75, 0.62 and 0.52 of offsetX.
			if (frameStyle == 4) {

				scaledBitmap1 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap1, (canvas.getWidth() / 2) - (scaledBitmap1.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap1.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.52F;
				scaledHeight = ScaleValues.offsetY * 0.36F;
				scaledBitmap5 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap5, (canvas.getWidth() / 2) - (scaledBitmap5.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap5.getHeight() / 2), bitmapPaint);

			}

			// Styles 3, 2 and 1 draw three, two and one copies, each starting at the 0.88 by 0.6
			// size; any other frameStyle leaves only the inset background.
			if (frameStyle == 3) {

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}

			if (frameStyle == 2) {

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}
			if (frameStyle == 1) {
				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}
		}

	}

}

/*
 * Paints a main bitmap and an optional overlay bitmap, unscaled at the top-left corner, over
 * whatever the ImageView itself draws, or a line of text instead when text display is on. setImage
 * stores the main bitmap and records the image size, which comes from the overlay when the main
 * bitmap is null.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClassicView extends ImageView
{
    private int imageWidth;
    private int imageHeight;
    public Bitmap bitmap;
    public Bitmap overlayBitmap;
    private float[] matrixValues;
    private boolean enabled;

    Matrix baseMatrix = new Matrix();
    Matrix touchMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    protected boolean scrollable = false;
    protected boolean zoomable = false;

    final int modeNone = 0;
    final int modeDrag = 1;
    final int modeZoom = 2;

    int mode = modeNone;
    float rotation = 0;
    PointF midPoint = new PointF();
    PointF startPoint = new PointF();

    float scale = 1;
    float[] transformValues = null;
    private float maxDistance = 100;

    protected int activePointerId = -1;
    private boolean showText = false;
    private Paint textPaint;
    private String text;

    public ClassicView(Context context)
    {
        super(context);
    }

    /**
     * Builds the view straight from a bitmap: setImage records its size and invalidate schedules a
     * redraw so it shows.
     */
    public ClassicView(Context context, Bitmap image)
    {
        super(context);

        setImage(image);

        this.invalidate();
    }

    public ClassicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ClassicView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // The ImageView content is drawn first, so the bitmaps below land on top of it.
        super.draw(canvas);

        if (showText) {
            canvas.save();
            // Text x is the canvas center minus half the bitmap width, in integer math: a 400-wide
            // canvas and a 100-wide bitmap give 150. The vertical center is used as the baseline.
            canvas.drawText(text, canvas.getWidth() / 2 - bitmap.getWidth() / 2, canvas.getHeight() / 2, textPaint);
            canvas.restore();
        } else {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0.f, 0.f, null);
            }
            // Drawn after the main bitmap, so the overlay covers it.
            if (overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap, 0.f, 0.f, null);
            }
        }
    }

    @Override
    public void setEnabled(boolean enable)
    {
        // Only the private flag is set. super.setEnabled is not called, so the View's own enabled
        // state does not change.
        this.enabled = enable;
    }

    public void setImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;

        this.setFocusable(true);

        this.matrixValues = new float[9];
        this.setEnabled(true);

        // With no main bitmap, the size is taken from overlayBitmap, so the overlay must already
        // be set in that case.
        if (this.bitmap == null) {
            this.imageWidth = this.overlayBitmap.getWidth();
            this.imageHeight = this.overlayBitmap.getHeight();
        } else {
            this.imageWidth = this.bitmap.getWidth();
            this.imageHeight = this.bitmap.getHeight();
        }
    }
}

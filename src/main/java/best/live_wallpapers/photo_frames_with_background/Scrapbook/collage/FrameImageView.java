/*
 * Shows a source photo with a decorative frame drawn over it, or a padded shape bitmap. setImage
 * and setFrameNumber each rebuild the composite: the photo is copied into a new ARGB bitmap and,
 * for frame numbers above zero, the frame resource is stretched over it. setShape instead draws
 * either a given bitmap or the shared static shapeBitmap into a bitmap with a 2-pixel margin,
 * depending on a global overlay flag that it then clears. setborder changes only the border paint
 * and redraws.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class FrameImageView extends ImageView
{
    static public int maxFrameCount  = 8;
    static public int colorCount  = 10;

    public static Bitmap shapeBitmap = null;
    public Bitmap sourceImage;
    private Bitmap compositeBitmap;
    private Matrix matrix = new Matrix();

    private int frameNumber;
    private boolean hasBorder;
    private int colorEffect;
    private int animationStep;

    int color = Color.WHITE;
    public Paint borderPaint;
    boolean enabled = true;

    public FrameImageView(Context context)
    {
        super(context);

        this.initPaint();
    }

    private void initPaint()
    {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(15);
        borderPaint.setColor(color);
    }

    private void composeFrame()
    {
        // Needs sourceImage to be set. The composite matches its size and starts as a copy of it.
        compositeBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas compositeCanvas = new Canvas(compositeBitmap);
        compositeCanvas.drawBitmap(sourceImage,0,0, null);

        // Frame 0 means no frame. Other values index FrameResources.frameIds, and the frame is
        // stretched to cover the whole photo.
        if(frameNumber>0) {

            Bitmap frameImage = BitmapFactory.decodeResource(getResources(),FrameResources.frameIds[frameNumber]);

            if (frameImage!=null)
                compositeCanvas.drawBitmap(frameImage, new Rect(0, 0,frameImage.getWidth(), frameImage.getHeight()), (new Rect(0, 0, compositeCanvas.getWidth(), compositeCanvas.getHeight())), null);
        }

        this.setImageBitmap(compositeBitmap);
        this.invalidate();
        System.gc();
    }

    public int getColorEffect()
    {
        return this.colorEffect;
    }

    public int getFrame_number()
    {
        return this.frameNumber;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void setFrameNumber(int frameNumber)
    {
        // Composing reads sourceImage, so setImage must have run first.
        this.frameNumber = frameNumber;
        this.composeFrame();
        this.animationStep = 0;
    }

    public void setImage(Bitmap bitmap) {
        this.sourceImage = bitmap;
        this.composeFrame();
    }

    public void setShape(Bitmap bitmap) {
        Bitmap paddedBitmap = null;

        // A null argument reuses sourceImage. The result is 4 pixels larger in each dimension with
        // the image at (2, 2): 100x80 becomes 104x84 with a 2-pixel clear margin.
        bitmap = (bitmap == null)?this.sourceImage:bitmap;
        paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 4,bitmap.getHeight() + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedBitmap);
        // When the global flag is 1, the static shapeBitmap is drawn instead, still sized from
        // bitmap. The flag is then cleared, so this happens once per setting.
        if(FinalClass.overlayState == 1) {
            canvas.drawBitmap(shapeBitmap, 2, 2, null);
            FinalClass.overlayState = 0 ;
        }
        else {
            canvas.drawBitmap(bitmap, 2, 2, null);
        }
        this.setImageBitmap(paddedBitmap);
        this.invalidate();
        System.gc();
    }


    /**
     * Shows or hides the border by recoloring the stroke paint, white when on and transparent when
     * off. The 15-pixel width set in initPaint stays.
     */
    public void setborder(boolean showBorder) {

        if(showBorder)	{
            borderPaint.setColor(Color.WHITE);
            hasBorder=true;
        } else {
            borderPaint.setColor(Color.TRANSPARENT);
            hasBorder=false;
        }
        this.invalidate();
    }
}

/*
 * Draws a bitmap through its own matrix, which holds all placement from the setters, drags and
 * pinches. After each change keepPivot pins the view's pivot on the picture's centre, so rotation
 * and flips set on the view act about that centre. A touch that starts on the picture selects the
 * layer through the OperationListener, a touch beside it falls through and ends its edit, and a
 * touch on the red handle removes it. One finger translates the matrix; two fingers scale and
 * rotate it about their midpoint.
 */
package best.live_wallpapers.photo_frames_with_background.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import best.live_wallpapers.photo_frames_with_background.Collage.c.VectorPoint;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture.MultiTouchDetector;

/**
 * A picture layer (photo, text or sticker) over its parent: one finger drags it, two fingers
 * scale and rotate it. While it is in edit it shows its outline and, at its first corner, the
 * delete handle. It turns and flips about its picture's centre, wherever the picture is.
 */
public class EditableImageView extends ImageView {

    public interface OperationListener {
        void onRemoved();

        void onSelected(EditableImageView view);

        void onEditStopped(EditableImageView view);
    }

    /** The picture of the layer that was last put in edit. */
    public static Bitmap sourceBitmap;
    public Bitmap currentBitmap;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * placed means the matrix already holds a position, so a later size change does not recentre;
     * border draws the outline without edit.
     */
    private boolean placed, inEdit, border;
    private int frameNumber;
    private OperationListener operationListener;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private float lastX, lastY;
    private final VectorPoint lastSpan = new VectorPoint();
    private final MultiTouchDetector detector = new MultiTouchDetector(new MultiTouchDetector.SimpleOnScaleListener() {
        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            lastSpan.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            // The angle between the previous and current finger vectors, taken by postRotate as
            // degrees, so each step turns only by what changed since the last one.
            float angle = VectorPoint.angleBetween(lastSpan, detector.getCurrentSpanVector());
            // Returning true makes the detector take this span as the new base, so scaling
            // compounds step by step about the midpoint: 1.5 then 1.1 leaves 1.65.
            matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            matrix.postRotate(angle, detector.getFocusX(), detector.getFocusY());
            lastSpan.set(detector.getCurrentSpanVector());
            keepPivot();
            return true;
        }
    });

    public EditableImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Density scaling keeps the outline 2 dp wide and the handle's radius 12 dp on any screen.
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        deleteRadius = 12 * density;
    }

    /** A new picture, centred in the view. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = currentBitmap = bitmap;
        // Cleared so that placeInCentre centres the new picture, now or, before layout, at the
        // first size change.
        placed = false;
        placeInCentre();
        keepPivot();
    }

    /** A photo layer: scaled down by "scale", turned by degree, its centre at (x, y) / scale. */
    public void setLayer(Bitmap bitmap, int degree, float x, float y, float scale) {
        this.bitmap = currentBitmap = bitmap;
        // The centre is moved to the origin first, so scale and turn act about it: 200 by 100 with
        // scale 2, degree 90 and (300, 400) ends 50 wide, 100 tall, centred at (150, 200).
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(1 / scale, 1 / scale);
        matrix.postRotate(degree);
        matrix.postTranslate(x / scale, y / scale);
        placed = true;
        keepPivot();
    }

    /** Another picture in this layer's place; a given matrix replaces the layer's own. */
    public void setImageWithMatrix(Bitmap bitmap, Matrix newMatrix) {
        if (newMatrix != null) {
            matrix.set(newMatrix);
        } else if (this.bitmap != null) {
            // Keeps the centres aligned: a 100 by 100 picture replacing a 200 by 100 one shifts by
            // (50, 0) in picture space, onto the old centre (100, 50), under any turn or scale.
            matrix.preTranslate((this.bitmap.getWidth() - bitmap.getWidth()) / 2f, (this.bitmap.getHeight() - bitmap.getHeight()) / 2f);
        }
        this.bitmap = currentBitmap = bitmap;
        if (inEdit) {
            sourceBitmap = bitmap;
        }
        keepPivot();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        if (inEdit) {
            sourceBitmap = bitmap;
        }
        invalidate();
    }

    public void setFrameNumber(int frameNumber) {
        this.frameNumber = frameNumber;
    }

    /** A white outline around the picture, shown with or without edit. */
    public void setborder(boolean border) {
        this.border = border;
        invalidate();
    }

    private void placeInCentre() {
        if (!placed && bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
        keepPivot();
    }

    @Override
    public void setPivotX(float pivotX) {
        keepPivot();
    }

    @Override
    public void setPivotY(float pivotY) {
        keepPivot();
    }

    /** Puts the pivot at the picture's centre, moving the view so that nothing shown moves. */
    private void keepPivot() {
        if (bitmap != null) {
            // The picture's centre mapped through the matrix, in view coordinates, becomes the new
            // pivot; shown is where that centre now appears through the view's own transform.
            float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(centre);
            float[] shown = centre.clone();
            getMatrix().mapPoints(shown);
            super.setPivotX(centre[0]);
            super.setPivotY(centre[1]);
            // With the pivot on the centre, the centre is drawn at pivot plus translation, so
            // shown minus centre puts it back. Scale and rotation are unchanged, so every other
            // point stays as well.
            setTranslationX(shown[0] - centre[0]);
            setTranslationY(shown[1] - centre[1]);
        }
        invalidate();
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Listed in drawing order, so the handle at c[0], c[1] follows the picture's own top-left
        // corner through any turn.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit || border) {
            float[] c = corners();
            Path outline = new Path();
            outline.moveTo(c[0], c[1]);
            outline.lineTo(c[2], c[3]);
            outline.lineTo(c[4], c[5]);
            outline.lineTo(c[6], c[7]);
            outline.close();
            canvas.drawPath(outline, outlinePaint);
            if (inEdit) {
                canvas.drawCircle(c[0], c[1], deleteRadius, deletePaint);
            }
        }
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Maps the touch back into picture space, so the test respects rotation and scale; points
        // on the edges count as on the picture.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] c = corners();
            // Tested before the on-picture check, so the part of the handle that lies beyond the
            // picture still removes the layer.
            if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= deleteRadius) {
                if (operationListener != null) {
                    operationListener.onRemoved();
                }
                return true;
            }
            if (!onPicture(event.getX(), event.getY())) {
                // A touch beside the layer in edit ends its edit; the touch goes on to the layers below.
                if (inEdit && operationListener != null) {
                    operationListener.onEditStopped(this);
                }
                // False on a down means the view gets no more events of this gesture.
                return false;
            }
            if (operationListener != null) {
                operationListener.onSelected(this);
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        detector.onTouchEvent(this, event);
        // Drags only while no pinch runs, so one finger moves the layer by the change since the
        // last event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !detector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepPivot();
        }
        // Updated on every event, pinch events included, so a drag always measures from the latest
        // event.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

/*
 * Shows a bitmap through its own imageMatrix and lets the user move it with one finger and rotate
 * it with two. A first finger down saves the current matrix and the touch point; later moves
 * rebuild imageMatrix from that snapshot plus the total drag, so error does not build up. A second
 * finger switches to rotation by the change in angle between the two pointers, pivoting on the
 * view centre. getBitmap renders the bitmap through the scaling and rotation parts of imageMatrix
 * into a new image of just the needed size. The enabled flag decides only whether touch events are
 * reported as handled.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class WrapImageView extends ImageView {
  float angle;
  private boolean enabled;
  float[] pointerCoords;
  public int position;
  /**
   * Snapshot taken at ACTION_DOWN and ACTION_POINTER_DOWN; every move starts again from it.
   */
  Matrix savedMatrix = new Matrix();
  public Matrix imageMatrix = new Matrix();
  protected Bitmap bitmap;

  float startAngle;

  PointF startPoint = new PointF();
  Matrix lastMatrix = new Matrix();
  PointF midPoint = new PointF();
  float startDistance;
  public float seekB;
  public float seekG;
  public float seekR;
  private int imageWidth;
  private int imageHeight;
  public boolean modeFlag;
  /**
   * 1 means dragging, 2 means rotating, 0 means ignoring moves until the next first finger goes
   * down.
   */
  int touchMode;

  /**
   * Angle in degrees of the line from pointer 1 to pointer 0, within -180 to 180.
   */
  private float angleBetween(MotionEvent motionEvent) {
    return (float) Math.toDegrees(
        Math.atan2(motionEvent.getY(0) - motionEvent.getY(1),
            motionEvent.getX(0) - motionEvent.getX(1)));
  }

  private void computeMidPoint(PointF pointF, MotionEvent motionEvent) {
    pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f,
        (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
  }

  private float distanceBetween(MotionEvent motionEvent) {
    float x = motionEvent.getX(0) - motionEvent.getX(1);
    float y = motionEvent.getY(0) - motionEvent.getY(1);
    return (float) Math.sqrt((x * x) + (y * y));
  }

  @Override
  public void buildDrawingCache() {
    super.buildDrawingCache();
  }

  /**
   * Output is the bitmap as imageMatrix scales and turns it, without its offset; a 400x300
   * bitmap at scale 1.5 gives 600x450. imageMatrix itself is left as it is.
   */
  Bitmap getBitmap() {
    RectF bounds = new RectF(0.0f, 0.0f, this.bitmap.getWidth(), this.bitmap.getHeight());
    this.imageMatrix.mapRect(bounds);
    // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height.
    Bitmap output = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width())),
        Math.max(1, Math.round(bounds.height())),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Matrix drawMatrix = new Matrix(this.imageMatrix);
    // Shifts turned content into the image; a 90 degree turn maps a 400x300 bitmap to x from -300
    // to 0, and bounds.left of -300 moves it to 0 through 300.
    drawMatrix.postTranslate(-bounds.left, -bounds.top);
    canvas.setMatrix(drawMatrix);
    canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    return output;
  }

  @Override
  public Bitmap getDrawingCache() {
    return super.getDrawingCache();
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    super.onTouchEvent(motionEvent);
    // Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match the second finger
    // going down or up whichever pointer it is.
    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        this.savedMatrix.set(this.imageMatrix);
        this.startPoint.set(motionEvent.getX(), motionEvent.getY());
        this.touchMode = 1;
        // Clearing this stops a leftover two-finger state from rotating during the new gesture.
        this.pointerCoords = null;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      default:
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.touchMode == 1) {
          this.imageMatrix.set(this.savedMatrix);
          // Translation is the total offset from the press point, not the last move step.
          this.imageMatrix.postTranslate(
              motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
          this.lastMatrix.set(this.imageMatrix);
        } else if (this.touchMode == 2 && motionEvent.getPointerCount() == 2) {
          this.imageMatrix.set(this.savedMatrix);
          // Rotation needs the start angle stored at ACTION_POINTER_DOWN; with fewer or more than
          // two pointers the matrix is only reset to the snapshot.
          if (this.pointerCoords != null) {
            this.angle = angleBetween(motionEvent);
            // The pivot is half the measured size, for example (200, 150) in a 400x300 view, not
            // the pointers' midpoint.
            this.imageMatrix.postRotate(this.angle - this.startAngle,
                getMeasuredWidth() / 2, getMeasuredHeight() / 2);
          }
        }
        setImageMatrix(this.imageMatrix);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // startDistance and midPoint are stored here, but the move step reads only startAngle.
        this.startDistance = distanceBetween(motionEvent);
        this.savedMatrix.set(this.imageMatrix);
        computeMidPoint(this.midPoint, motionEvent);
        this.touchMode = 2;
        this.pointerCoords = new float[4];
        this.pointerCoords[0] = motionEvent.getX(0);
        this.pointerCoords[1] = motionEvent.getX(1);
        this.pointerCoords[2] = motionEvent.getY(0);
        this.pointerCoords[3] = motionEvent.getY(1);
        this.startAngle = angleBetween(motionEvent);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // Lifting either finger sets mode 0, so the remaining finger does not drag until all
        // fingers lift and touch again.
        this.touchMode = 0;
        this.pointerCoords = null;
        break;
    }
    // The gesture has already updated the matrix; enabled starts false, and returning false from
    // ACTION_DOWN means the rest of that gesture is not delivered here.
    if (!this.enabled) {
      return false;
    }
    return true;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only stores the flag that onTouchEvent reads; View's own enabled state is not passed on
    // through super.
    this.enabled = enabled;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    super.setImageBitmap(this.bitmap);
    // The bitmap must not be null, since its size is read straight after it is shown.
    this.imageWidth = this.bitmap.getWidth();
    this.imageHeight = this.bitmap.getHeight();
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setSeekB(float seekB) {
    this.seekB = seekB;
  }

  public void setSeekG(float seekG) {
    this.seekG = seekG;
  }

  public void setSeekR(float seekR) {
    this.seekR = seekR;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
  }

  protected WrapImageView(Context context) {
    super(context);
    // ImageView applies setImageMatrix only in MATRIX scale type, which the touch handling relies
    // on.
    setScaleType(ScaleType.MATRIX);
  }
}

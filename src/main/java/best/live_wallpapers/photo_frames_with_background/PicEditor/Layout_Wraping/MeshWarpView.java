/*
 * Displays a bitmap through a warpable mesh and reshapes that mesh under the user's finger. The
 * constructor lays out a regular grid in Wraping_Activity's shared static arrays, where gridX
 * holds the points that are drawn and edited and gridOrigin holds the untouched layout used for
 * resetting. Each touch is mapped through inverseMatrix, and if it landed on a new whole-pixel
 * position, warpPoints moves the gridX points near it according to Wraping_Activity.warpMode.
 * onDraw then renders the bitmap over gridX, so every change shows on the next frame.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class MeshWarpView extends View {

  private Bitmap      bitmap;
  private Paint       circlePaint;
  /**
   * Private and never changed here, so it stays the identity; onDraw applies it and inverseMatrix
   * maps touches back, which leaves touch points as they are.
   */
  private final Matrix warpMatrix    = new Matrix();
  private final Matrix inverseMatrix = new Matrix();
  private int         touchX         = -9999;
  private int         touchY         = 0;
  public  boolean     showTouchCircle = true;

  private int bitmapWidth;
  private int bitmapHeight;

  public MeshWarpView(Context context, Bitmap bitmap, int width, int height) {
    super(context);
    this.setFocusable(true);
    this.bitmap = bitmap;
    buildMesh();
    // The red circle starts at the centre of the given size until the first warp moves it.
    this.touchX = width / 2;
    this.touchY = height / 2;
    circlePaint = new Paint();
    circlePaint.setColor(Color.RED);
    circlePaint.setStrokeWidth(3.0F);
    circlePaint.setStyle(Paint.Style.STROKE);
  }

  private void buildMesh() {
    this.bitmapWidth = this.bitmap.getWidth();
    this.bitmapHeight = this.bitmap.getHeight();

    int index = 0;
    // Writes (gridRows+1)*(gridColumns+1) points row by row, the same evenly spaced layout into
    // all three arrays.
    for (int y = 0; y <= Wraping_Activity.gridRows; y++) {
      // The division is on ints before conversion to float, so with height 100 and 3 rows, row 1
      // sits at 33, not 33.33.
      float fy = this.bitmapHeight * y / Wraping_Activity.gridRows;
      for (int x = 0; x <= Wraping_Activity.gridColumns; x++) {
        float fx = this.bitmapWidth * x / Wraping_Activity.gridColumns;
        setMeshPoint(Wraping_Activity.gridX, index, fx, fy);
        setMeshPoint(Wraping_Activity.gridY, index, fx, fy);
        setMeshPoint(Wraping_Activity.gridOrigin, index, fx, fy);
        index++;
      }
    }
    warpMatrix.invert(inverseMatrix);
  }

  /**
   * Edits gridX in place, checking each point against a square of side 2*warpRadius centred on the
   * touch; points outside it keep their place.
   */
  private void warpPoints(float rx, float ry) {
    float[] dstPoints = Wraping_Activity.gridX;
    for (int i = 0; i < Wraping_Activity.gridPointCount * 2; i += 2) {
      float sx = dstPoints[i];
      float sy = dstPoints[i + 1];
      float dx = rx - sx;
      float dy = ry - sy;
      float mag = (dx * dx + dy * dy);
      float dist = (float) Math.sqrt(mag);

      // Gaussian falloff of the warp strength around the touch point
      float d = (float) Math.pow(Math.E, -Math.pow(2.0 * dist / Wraping_Activity.warpRadius, 2)) / 10;
      // For warpRadius R, d is 0.1 at the touch point and about 0.037 at R/2, so points nearest
      // the finger move most.
      float ddx = -dx;
      float ddy = -dy;
      // a is the direction from the touch point to this grid point, which the two rotation modes
      // turn by d radians while keeping the distance.
      float a = (float) Math.atan2(ddy, ddx);

      // Uses the fields, which onTouchEvent sets to the truncated touch position just before
      // calling, so the square is centred on rx, ry give or take a pixel.
      double minX = touchX - Wraping_Activity.warpRadius;
      double maxX = touchX + Wraping_Activity.warpRadius;
      double minY = touchY - Wraping_Activity.warpRadius;
      double maxY = touchY + Wraping_Activity.warpRadius;
      if (dstPoints[i] >= minX && dstPoints[i] <= maxX) {
        if (dstPoints[i + 1] >= minY && dstPoints[i + 1] <= maxY) {
          if (Wraping_Activity.warpMode == ToolMode.RESET) {
            dstPoints[i] = Wraping_Activity.gridOrigin[i];
            dstPoints[i + 1] = Wraping_Activity.gridOrigin[i + 1];
          }
          else if (Wraping_Activity.warpMode == ToolMode.PUSH) {
            // dx points from the grid point to the touch, so subtracting d times it moves the
            // point away by that fraction of the gap.
            dstPoints[i] = sx - (dx * d);
            dstPoints[i + 1] = sy - (dy * d);
          }

          else if (Wraping_Activity.warpMode == ToolMode.CLOCKWISE) {
            dstPoints[i] = (float) (rx + (dist * Math.cos(a - d)));
            dstPoints[i + 1] = (float) (ry + Math.sin(a - d) * dist);
          } else if (Wraping_Activity.warpMode == ToolMode.COUNTER_CLOCKWISE) {
            dstPoints[i] = (float) (rx + (dist * Math.cos(a + d)));
            dstPoints[i + 1] = (float) (ry + Math.sin(a + d) * dist);
          }
          else if (Wraping_Activity.warpMode == ToolMode.PULL) {
            // Adding moves the point toward the touch, for example 10 percent of a 50 pixel gap,
            // or 5 pixels, when right at the finger.
            dstPoints[i] = sx + (dx * d);
            dstPoints[i + 1] = sy + (dy * d);
          }

        }
      }
    }
  }

  /**
   * Point k occupies slots 2k and 2k+1 as an x, y pair.
   */
  private void setMeshPoint(float[] arr, int index, float x, float y) {
    arr[index * 2] = x;
    arr[(index * 2) + 1] = y;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    canvas.drawColor(Color.TRANSPARENT);
    canvas.concat(warpMatrix);
    // drawBitmapMesh reads (gridColumns+1)*(gridRows+1) pairs from gridX starting at offset 0,
    // which matches what buildMesh writes.
    canvas.drawBitmapMesh(this.bitmap, Wraping_Activity.gridColumns, Wraping_Activity.gridRows,
        Wraping_Activity.gridX, 0, null, 0, null);
    if (showTouchCircle) {
      canvas.drawCircle(touchX, touchY, (float) Wraping_Activity.warpRadius, circlePaint);
    }
    canvas.restore();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
      default:
        // Every action, including UP, takes this branch; with warpMode 0 a hint is shown and the
        // event is reported as unhandled.
        if (Wraping_Activity.warpMode == 0) {
          Toast.makeText(getContext(), " Select Tool ", Toast.LENGTH_SHORT).show();
          break;
        }
        float[] pts = new float[] {
            event.getX(), event.getY()
        };
        inverseMatrix.mapPoints(pts);
        int touchX = (int) pts[0];
        int touchY = (int) pts[1];
        // Warp only if there is some movement.
        if (this.touchX != touchX || this.touchY != touchY) {

          this.touchX = touchX;
          this.touchY = touchY;
          // Passes the unrounded mapped point, while the stored fields keep the truncated copy
          // used for the square and the circle.
          warpPoints(pts[0], pts[1]);
          invalidate();
        }
        return true;
    }
    return false;
  }
}

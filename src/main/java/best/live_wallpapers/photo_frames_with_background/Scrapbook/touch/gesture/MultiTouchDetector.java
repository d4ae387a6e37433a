/*
 * Turns two-finger touch events into a pinch gesture. The owning view feeds every event to
 * onTouchEvent, which reads the first two pointers, begins when a second finger lands and ends
 * when fewer than two remain. The listener reads focus, span vector and scale factor back from the
 * detector during its callbacks. The scale base moves only when the listener accepts a step, so
 * the factor is either per step or cumulative.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture;

import android.view.MotionEvent;
import android.view.View;

import best.live_wallpapers.photo_frames_with_background.Collage.c.VectorPoint;

/**
 * Follows two fingers on a view: their midpoint (the focus), the vector from the first finger to
 * the second, and how far apart they are against the last accepted gesture step (the scale
 * factor). A step is accepted when the listener's onScale returns true.
 */
public class MultiTouchDetector {

    public static class SimpleOnScaleListener {
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        public boolean onScale(View view, MultiTouchDetector detector) {
            // Returning false keeps the base span, so each later factor is measured against the
            // span at begin.
            return false;
        }

        public void onScaleEnd(View view, MultiTouchDetector detector) {
        }
    }

    private final SimpleOnScaleListener listener;
    private final VectorPoint currentSpan = new VectorPoint();
    private boolean inProgress;
    private float focusX, focusY;
    private float spanLength, acceptedSpanLength;

    public MultiTouchDetector(SimpleOnScaleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Ends the gesture when all fingers lift, the stream is cancelled, or one of exactly two
        // fingers lifts; with three fingers down, lifting one keeps it going.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            if (inProgress) {
                listener.onScaleEnd(view, this);
                inProgress = false;
            }
            return true;
        }
        if (event.getPointerCount() < 2) {
            return true;
        }
        readPointers(event);
        if (action == MotionEvent.ACTION_POINTER_DOWN && !inProgress) {
            acceptedSpanLength = spanLength;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && inProgress && listener.onScale(view, this)) {
            acceptedSpanLength = spanLength;
        }
        return true;
    }

    private void readPointers(MotionEvent event) {
        float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpan.set(x1 - x0, y1 - y0);
        spanLength = currentSpan.length();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /** The vector from the first finger to the second, as last read. */
    public VectorPoint getCurrentSpanVector() {
        return currentSpan;
    }

    public float getScaleFactor() {
        // Zero when both fingers touched one spot at the base step, and 1 is returned then.
        // Example: base 100 and span 150 give 1.5; if that step is accepted, a move to 165 gives
        // 1.1.
        return acceptedSpanLength > 0 ? spanLength / acceptedSpanLength : 1;
    }
}

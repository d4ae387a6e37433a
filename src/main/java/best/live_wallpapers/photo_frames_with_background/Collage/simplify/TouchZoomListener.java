/*
 * Per-slot touch handler that lets the user drag, pinch-zoom and rotate a photo inside its
 * ImageView by editing an image Matrix, and opens the replace-photo picker on double tap. Each
 * event goes first to a MultiTouchDetector, and to the GestureDetector only when no multi-touch
 * gesture is in progress; then a state machine of NONE, DRAG and ZOOM rebuilds currentMatrix from
 * startMatrix. Each event ends by writing currentMatrix to the view and passing it to the
 * fragment's onMatrixChanged.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import best.live_wallpapers.photo_frames_with_background.Collage.Activitys.HomeActivity1;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture.MultiTouchDetector;

public class TouchZoomListener implements View.OnTouchListener {

    /**
     * currentMatrix is what the view shows; startMatrix is a copy taken when a drag or pinch
     * starts, so each move is built from it again instead of adding up changes event by event.
     */
    private final ImageView imageView;
    private final Matrix currentMatrix;
    private final MultiTouchDetector scaleHelper;

    private final Matrix startMatrix;
    private final int index;

    /**
     * Angle, midpoint and finger distance at the moment the pinch began.
     */
    private float startAngle = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startDistance = 1f;

    /**
     * Pinch-start pointer positions; set only while a pinch is active, and rotation is applied
     * only when it is set.
     */
    private float[] pointerCoords = null;


    /**
     * Goes to NONE when a second finger lifts, so the remaining finger does nothing until a fresh
     * ACTION_DOWN.
     */
    private int touchMode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private final CollageFragment callback;
    private final GestureDetector gestureDetector;

    /**
     * The fragment is the gesture listener, and its callbacks consume nothing; only the double-tap
     * listener set here acts, calling openPicker with this slot's 1-based index.
     */
    public TouchZoomListener(int index, CollageFragment callback, CollageFragment.ScaleListener scaleListener, ImageView imageView, final PickerCallback pickerCallback) {
        scaleHelper = new MultiTouchDetector(scaleListener);
        this.imageView = imageView;
        this.currentMatrix = new Matrix();
        this.index = index;
        this.startMatrix = new Matrix();
        this.callback = callback;
        gestureDetector = new GestureDetector(callback);
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                pickerCallback.openPicker(index);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

    }


    /**
     * Calculates the rotation angle between two pointers
     */
    public float rotationAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Calculates the midpoint between two pointers
     */
    public void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /** Determine the distance between the pointers */
    public float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        scaleHelper.onTouchEvent(view, event);

        boolean consumed = scaleHelper.isInProgress();
        if (!consumed) {
            consumed = gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Whenever the view is not in MATRIX (the first touch, or a changed photo fitted
                // again), its image matrix is taken up before the switch, so the image keeps the
                // placement its scale type gave it.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    Matrix matrix = imageView.getImageMatrix();
                    currentMatrix.set(matrix);
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }

                // Calls HomeActivity1 to clear any active edit and stores this slot's index in its
                // effectMode field.
                HomeActivity1.clearActiveEdit();
                HomeActivity1.effectMode = index;
                // A drag is measured from the finger's down position against a copy of the current
                // matrix.
                startMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                pointerCoords = null;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {

                // Second finger down: copy the matrix and the pinch geometry so later moves are
                // measured as ratios and differences from this start.
                startDistance = spacing(event);
                startMatrix.set(currentMatrix);
                computeMidpoint(midPoint, event);
                touchMode = ZOOM;

                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);

                startAngle = rotationAngle(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one of the two fingers ends the pinch; the matrix keeps its last value.
                touchMode = NONE;
                pointerCoords = null;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (touchMode == DRAG) {

                    // Built from the copy each time: a finger moved from (50, 50) to (80, 40)
                    // shifts the image by (30, -10) from where it began, whatever the events in
                    // between.
                    currentMatrix.set(startMatrix);
                    currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == ZOOM) {
                    if (event.getPointerCount() == 2) {
                        float currentDistance = spacing(event);
                        currentMatrix.set(startMatrix);
                        // Below 10 pixels between the fingers the scale step is skipped, which
                        // stops nearly touching fingers from shrinking the image toward zero; a
                        // start of 200 and a current 300 give a scale of 1.5 around the first
                        // midpoint.
                        if (currentDistance > 10f) {

                            float scale = currentDistance / startDistance;
                            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            // Rotation is the change in pointer angle since the pinch began,
                            // applied around the view's centre and not around the pinch midpoint.
                            float newAngle = rotationAngle(event) - startAngle;
                            currentMatrix.postRotate(newAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                        }
                    }

                    break;
                }
                break;
            }
        }

        // Written on every event, including ones that changed nothing.
        view.setImageMatrix(currentMatrix);

        this.callback.onMatrixChanged(index, currentMatrix);
        view.invalidate();

        // When nothing consumed the event, the multi-touch detector is given it again and its
        // answer is returned.
        return consumed || scaleHelper.onTouchEvent(view, event);
    }


}

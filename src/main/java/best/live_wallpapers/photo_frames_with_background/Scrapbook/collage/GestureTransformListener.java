/*
 * Lets the user drag, pinch-scale and twist-rotate a View by changing its translation, pivot,
 * scale and rotation properties. onTouch passes each event first to a MultiTouchDetector. Its
 * ScaleRotateListener turns two-finger changes into a TransformParams, which applyTransform
 * applies. When no scale is in progress the event also goes to a GestureDetector. A one-finger
 * drag is handled directly by tracking one active pointer. The public switches and scale bounds
 * are read on every event, and the static lastView, shared by all instances, holds the view most
 * recently acted on.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture.MultiTouchDetector;
import best.live_wallpapers.photo_frames_with_background.Collage.c.VectorPoint;

public class GestureTransformListener implements GestureDetector.OnGestureListener, View.OnTouchListener
{

    static View lastView;
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    public float minScale = 0.1f;
    public float maxScale = 10.0f;
    private float downY;
    private float downX;
    private int activePointerId = -1;
    private MultiTouchDetector multiTouchDetector = new MultiTouchDetector(new ScaleRotateListener());
    /**
     * Moves the pivot without moving the view on screen. The view's origin is mapped through its
     * matrix before and after the change, and the shift is taken back out of the translation. At
     * scale 2, moving pivotX from 0 to 50 moves the origin by -50, so translationX grows by 50.
     */
    private static void setPivotPreservingPosition(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] before = {0,0};
            view.getMatrix().mapPoints(before);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] after = {0,0};
            view.getMatrix().mapPoints(after);
            float dx = after[0] - before[0];
            float dy = after[1] - before[1];
            view.setTranslationX(view.getTranslationX()-dx);
            view.setTranslationY(view.getTranslationY()-dy);
        }
    }

    /**
     * Wraps only once into -180..180: 190 becomes -170 and -200 becomes 160.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, turning a finger
     * offset in view coordinates into an offset in the parent. At scale 2, a 10-pixel drag adds 20
     * to translationX.
     */
    private static void translateView(View view, float dx, float dy) {
        float[] xy = { dx, dy };
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(xy);
        view.setTranslationX(view.getTranslationX()+xy[0]);
        view.setTranslationY(view.getTranslationY()+xy[1]);
    }

    /**
     * The pivot is set first, so the scale and rotation below turn around the gesture's starting
     * focus point.
     */
    private static void applyTransform(View view, TransformParams params) {

        lastView = view;
        setPivotPreservingPosition(view, params.pivotX, params.pivotY);
        translateView(view, params.translateX, params.translateY);
        float nextScale = view.getScaleX()*params.scale;
        // At scale 9, a factor of 1.5 gives 13.5, which the default maxScale clamps to 10. Both
        // axes get the same value.
        nextScale = Math.max(params.minScale, Math.min(params.maxScale, nextScale));
        view.setScaleX(nextScale);
        view.setScaleY(nextScale);

        view.setRotation(normalizeAngle(view.getRotation() + params.rotation));
    }



    /**
     * Each OnGestureListener callback here reports the event as not handled and does nothing else.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        lastView = view;
        // The gesture detector sees the event only when no scale is in progress.
        multiTouchDetector.onTouchEvent(view, event);
        boolean result = multiTouchDetector.isInProgress();
        if (!result)
            result = gestureDetector.onTouchEvent(event);
        // Scale and rotate still run through the detector above when this is off. Only the
        // one-finger drag below depends on it.
        if (translateEnabled) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    // findPointerIndex gives -1 once the active id is reset to -1 or that finger
                    // is gone, and the move is then ignored.
                    if (pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        if (!multiTouchDetector.isInProgress()) {
                            // The drag pauses during a scale. The offset is measured from the down
                            // point, not from the previous move.
                            translateView(view, x - downX, y - downY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex1 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex1);
                    // If the tracked finger lifts, the other of the first two fingers takes over.
                    // Its position becomes the new reference, so the drag does not jump.
                    if (pointerId == activePointerId) {
                        int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                        downX = event.getX(newPointerIndex);
                        downY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
            }
            // If neither detector consumed the event, it goes to the multi-touch detector a second
            // time and that result is returned.
            if(result == false ) {
                result= multiTouchDetector.onTouchEvent(view, event);
            }

        } else {
            // without translation the touch is always consumed
            result = true;
        }

        return result;
    }

    private class ScaleRotateListener extends MultiTouchDetector.SimpleOnScaleListener
    {

        private VectorPoint lastRotation = new VectorPoint();
        private float startX;
        private float startY;

        /**
         * Stores the focus point and the span vector between the fingers as the baseline for every
         * later onScale in this gesture.
         */
        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector)
        {
            lastView = view;
            startX = detector.getFocusX();
            startY = detector.getFocusY();
            lastRotation.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector)
        {
            lastView = view;
            TransformParams params = new TransformParams();
            // A disabled part gets a neutral value: a factor of 1 for scale and 0 for rotation and
            // translation.
            params.scale = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            params.rotation = rotateEnabled ? VectorPoint.angleBetween(lastRotation, detector.getCurrentSpanVector()) : 0.0f;
            params.translateX = translateEnabled ? detector.getFocusX() - startX : 0.0f;
            params.translateY = translateEnabled ? detector.getFocusY() - startY : 0.0f;
            params.pivotX = startX;
            params.pivotY = startY;
            params.minScale = minScale;
            params.maxScale = maxScale;
            applyTransform(view, params);
            return false;
        }

    }

    /**
     * A plain holder, built fresh on each onScale call and read once by applyTransform.
     */
    private class TransformParams {
        public float translateX, translateY, scale, rotation, pivotX, pivotY, minScale, maxScale;
    }
    /**
     * Created during field initialization, before the constructor body runs, with this object as
     * its gesture listener.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    public GestureTransformListener() {
        // A confirmed single tap is logged and reported as handled. The double-tap callbacks only
        // log and report not handled.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                Log.d("CLICK","single taped");
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE ) {
                    Log.d("CLICK","double tap event ACTION_MOVE");
                    }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP ) {
                    Log.d("CLICK","double tap event ACTION_UP");
                    }

                return false;
            }
        });
    }

    }

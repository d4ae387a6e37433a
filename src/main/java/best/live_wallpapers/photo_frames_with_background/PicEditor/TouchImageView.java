/*
 * Pans and pinch-zooms the editor photo through one Matrix. The first touch after setScaledImage
 * switches the view to MATRIX mode, starting from the matrix the fitted scale type produced. After
 * that, the scale detector zooms about the fingers' focus and single-finger moves translate. A
 * touch down also hides the overlay layers' controls.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;

/** The editor's photo: one finger pans it, two fingers zoom it. */
public class TouchImageView extends ImageView {
    /**
     * Holds every zoom and pan so far; it only takes effect once the view is in MATRIX mode.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OverlayEditor overlayEditor;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    /** Shows the bitmap fitted by the given scale type, with no pan or zoom. */
    public void setScaledImage(Bitmap bitmap, ScaleType scaleType) {
        setScaleType(scaleType);
        setImageBitmap(bitmap);
    }

    /** The layers over the photo, which leave editing when the photo is touched. */
    public void setTouchMain(OverlayEditor overlayEditor) {
        this.overlayEditor = overlayEditor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Copying the current image matrix before the switch keeps the picture where the fitted
        // scale type drew it, instead of jumping to the identity. setScaledImage sets a fitted
        // type again, so the next touch copies the matrix afresh.
        if (getScaleType() != ScaleType.MATRIX) {
            zoom.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Every event goes to the detector first, so it can follow the second pointer and report
        // isInProgress below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (overlayEditor != null) {
                    overlayEditor.hideControls();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while pinching or with more than one finger down. lastX and
                // lastY still follow the first pointer, so a later pan doesn't jump by the
                // distance moved during the pinch.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(zoom);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true claims the whole gesture, so MOVE events keep arriving after DOWN.
        return true;
    }
}

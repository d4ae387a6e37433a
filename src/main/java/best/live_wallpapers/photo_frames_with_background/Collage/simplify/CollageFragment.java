/*
 * Base fragment for a collage of up to six photo slots: it holds the slot ImageViews and their
 * layout params, fills each slot from the shared CollageConfigHolder singleton, and replaces a
 * slot's photo through a confirm dialog that opens GalleryActivity. A subclass such as
 * DivisionFragment assigns the image fields in onCreateView, so onCreate must run first: it builds
 * the dialog and the params those views receive. A photo change runs in this order: a slot's touch
 * listener calls openPicker with a 1-based index, the dialog's yes button starts the gallery with
 * that index as request code, and onActivityResult reloads that slot's picked bitmap. The gesture
 * callbacks consume nothing, so they leave touches to the slot listeners.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfigHolder;
import best.live_wallpapers.photo_frames_with_background.Collage.ImageChangeFlags;
import best.live_wallpapers.photo_frames_with_background.Collage.c.VectorPoint;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture.MultiTouchDetector;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;

public class CollageFragment extends Fragment implements GestureDetector.OnGestureListener, PickerCallback {
    /**
     * Slot views, numbered 1 to 6 to match picker indexes and request codes; a slot the chosen
     * layout does not use stays null, and updateMargins and onActivityCreated test for that.
     */
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;

    public LinearLayout container;


    /**
     * Built once in onCreate, all MATCH_PARENT with one margin on all four sides; the subclass
     * attaches each to its slot view, so later changes to these same objects reach the views.
     */
    public RelativeLayout.LayoutParams params1;
    public RelativeLayout.LayoutParams params2;
    public RelativeLayout.LayoutParams params3;
    public RelativeLayout.LayoutParams params4;
    public RelativeLayout.LayoutParams params5;
    public RelativeLayout.LayoutParams params6;

    /**
     * One confirm dialog reused for every slot; its yes handler reads selectedIndex at the moment
     * it is pressed.
     */
    public Dialog dialog;
    /**
     * 1-based number of the slot being replaced; it becomes the gallery request code as it is and
     * the "from" extra minus one.
     */
    public int selectedIndex = 1;

    /**
     * Applies the current shared margin to each present slot again. The params objects are the
     * ones already attached to the views, so changing them and calling requestLayout is enough and
     * no setLayoutParams call is needed. Example: a margin of 8 puts 8 pixels around each slot, so
     * two neighbouring slots sit 16 pixels apart.
     */
    public void updateMargins() {

        if (image1 != null) {
            params1.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image1.requestLayout();
        }
        if (image2 != null) {
            params2.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image2.requestLayout();
        }
        if (image3 != null) {
            params3.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image3.requestLayout();
        }


        if (image4 != null) {
            params4.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image4.requestLayout();
        }
        if (image5 != null) {
            params5.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image5.requestLayout();
        }
        if (image6 != null) {
            params6.setMargins(CollageConfigHolder.instance.getMargin(),
                    CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());
            image6.requestLayout();
        }

    }

    @Override
    public void openPicker(int index) {
        this.selectedIndex = index;
        dialog.show();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (image1 != null) {
            if (ImageChangeFlags.image1Changed) {
                image1.setImageBitmap(CollageConfigHolder.instance.getChangedImage1());

            } else {
                if (CollageConfigHolder.instance.getPickedImage1() != null)
                    image1.setImageBitmap(CollageConfigHolder.instance.getPickedImage1());
            }
            this.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image1.invalidate();
        }


        if (image2 != null) {
            if (ImageChangeFlags.image2Changed) {
                image2.setImageBitmap(CollageConfigHolder.instance.getChangedImage2());

            } else {
                if (CollageConfigHolder.instance.getPickedImage2() != null)
                    image2.setImageBitmap(CollageConfigHolder.instance.getPickedImage2());
            }
            this.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image2.invalidate();
        }

        if (image3 != null) {
            if (ImageChangeFlags.image3Changed) {
                image3.setImageBitmap(CollageConfigHolder.instance.getChangedImage3());

            } else {
                if (CollageConfigHolder.instance.getPickedImage3() != null)
                    image3.setImageBitmap(CollageConfigHolder.instance.getPickedImage3());
            }
            this.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image3.invalidate();
        }

        if (image4 != null) {
            if (ImageChangeFlags.image4Changed) {
                image4.setImageBitmap(CollageConfigHolder.instance.getChangedImage4());

            } else {
                if (CollageConfigHolder.instance.getPickedImage4() != null)
                    image4.setImageBitmap(CollageConfigHolder.instance.getPickedImage4());
            }
            this.image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image4.invalidate();
        }

        if (image5 != null) {
            if (ImageChangeFlags.image5Changed) {
                image5.setImageBitmap(CollageConfigHolder.instance.getChangedImage5());

            } else {
                if (CollageConfigHolder.instance.getPickedImage5() != null)
                    image5.setImageBitmap(CollageConfigHolder.instance.getPickedImage5());
            }
            this.image5.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image5.invalidate();
        }
        if (image6 != null) {
            if (ImageChangeFlags.image6Changed) {
                image6.setImageBitmap(CollageConfigHolder.instance.getChangedImage6());

            } else {
                if (CollageConfigHolder.instance.getPickedImage6() != null)
                    image6.setImageBitmap(CollageConfigHolder.instance.getPickedImage6());
            }
            this.image6.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image6.invalidate();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The new bitmap is read from the shared holder, not from the Intent; when it
                    // is null the slot keeps its old image but its changed flag is still cleared,
                    // so the next onActivityCreated prefers the picked image.
                    ImageChangeFlags.image1Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage1() != null) {
                        image1.setImageBitmap(CollageConfigHolder.instance.getPickedImage1());
                        // Going back to CENTER_CROP drops any drag, zoom or rotation applied to
                        // the old photo; the next touch starts again from the fresh fit.
                        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    image1.invalidate();
                    break;
                case 2:
                    ImageChangeFlags.image2Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage2() != null) {
                        image2.setImageBitmap(CollageConfigHolder.instance.getPickedImage2());
                        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    image2.invalidate();
                    break;
                case 3:
                    ImageChangeFlags.image3Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage3() != null) {
                        image3.setImageBitmap(CollageConfigHolder.instance.getPickedImage3());
                        image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    image3.invalidate();
                    break;
                case 4:
                    ImageChangeFlags.image4Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage4() != null) {
                        image4.setImageBitmap(CollageConfigHolder.instance.getPickedImage4());
                        image4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    image4.invalidate();
                    break;
                case 5:
                    ImageChangeFlags.image5Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage5() != null) {
                        image5.setImageBitmap(CollageConfigHolder.instance.getPickedImage5());
                        image5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    image5.invalidate();
                    break;
                case 6:
                    ImageChangeFlags.image6Changed = false;
                    if (CollageConfigHolder.instance.getPickedImage6() != null) {
                        image6.setImageBitmap(CollageConfigHolder.instance.getPickedImage6());
                        image6.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image6.invalidate();
                    }
                    break;
            }

            // Asks the VM for a collection after the bitmap swap; the VM may ignore the request.
            System.gc();
        }
    }

    /**
     * None of these gesture callbacks consumes the event, so TouchZoomListener's own drag and
     * pinch handling decides the outcome and only its double-tap listener acts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onMatrixChanged(int index, Matrix currentMatrix) {
    }

    /**
     * Builds the dialog and all six params before any view exists; DivisionFragment.onCreateView
     * attaches params2 to params6 without a null check, so they must be ready by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = null;
        // The dialog is tied to the host activity, which is attached by the time onCreate runs.
        dialog = new Dialog(getActivity(), R.style.DialogSlideAnimationTopDown);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.alert_dialog1, null);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(true);
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        Button no = (Button) dialogLayout.findViewById(R.id.no);
        Button yes = (Button) dialogLayout.findViewById(R.id.yes);
        // No only dismisses, so the slot and selectedIndex stay as they are.
        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // For example, slot 3 sends from=2 and request code 3, which onActivityResult maps
                // back to image3; the changeimage extra marks the launch as a replacement.
                Intent i = new Intent(getActivity(), GalleryActivity.class);
                i.putExtra("from", selectedIndex - 1);
                i.putExtra("changeimage", 1);
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(i, selectedIndex);
                dialog.dismiss();

            }
        });
        // Each slot fills its parent cell, so only the margin makes the gap between slots.
        params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());

        params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());

        params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params3.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());

        params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params4.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());

        params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params5.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());

        params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params6.setMargins(CollageConfigHolder.instance.getMargin(),
                CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin(), CollageConfigHolder.instance.getMargin());


    }

    /**
     * Multi-touch callbacks given to each slot's MultiTouchDetector: the focus point and span
     * vector are recorded when a pinch begins, and every step's scale, rotation and translation
     * are measured against them.
     */
    public class ScaleListener extends MultiTouchDetector.SimpleOnScaleListener {
        /**
         * Gesture-start values. Deltas in onScale are measured from these, not from the previous
         * step, so they grow over the whole pinch.
         */
        private float focusX;
        private float focusY;
        private VectorPoint lastPoint = new VectorPoint();

        /**
         * A disabled part reports a neutral value: scale 1, rotation 0 or translation 0.
         */
        boolean scaleEnabled = true;
        boolean translateEnabled = true;
        boolean rotateEnabled = true;

        /**
         * Scale bounds copied into each TransformInfo.
         */
        float minScale = 0.1f;
        float maxScale = 10.0f;


        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            lastPoint.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View v, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            info.scale = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.rotation = rotateEnabled ? VectorPoint.angleBetween(lastPoint, detector.getCurrentSpanVector()) : 0.0f;
            info.dx = translateEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.dy = translateEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            return false;
        }
    }

    /**
     * Holder for one pinch step: pivot, translation, scale factor, rotation and the allowed scale
     * range.
     */
    private class TransformInfo {
        float pivotX;
        float pivotY;
        float dx;
        float dy;
        float scale;
        float rotation; // pivot point and degrees to rotate
        float minScale;
        float maxScale; // to restrict scale if required
    }
}

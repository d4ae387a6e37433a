/*
 * Reads its options from the intent, decodes the file into a RotatableBitmap and shows it in an
 * inner CropView, which keeps the crop box in the rotated picture's coordinates. Touches are
 * mapped from view space to picture space. A touch that starts near the bottom-right corner
 * resizes the box; any other touch drags it. Save rounds the box, then a background task turns the
 * bitmap upright, cuts the box out, optionally scales it and overwrites the source file as PNG.
 * The result is posted back through the main-thread handler.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen. Opens the picture at "image-path"; the user moves the crop box and resizes it
 * by a corner, keeping "aspectX":"aspectY" when they are given. Save writes the crop (scaled to
 * "outputX" x "outputY" when given) back to "image-path" and returns RESULT_OK with "image-path";
 * back returns RESULT_CANCELED.
 */
public class CropImage extends ProgressHost {
    /**
     * Created with the activity, so it is bound to the main thread; the background save posts
     * setResult and finish through it.
     */
    private final Handler handler = new Handler();
    private String imagePath;
    private RotatableBitmap image;
    private int aspectX, aspectY, outputX, outputY;
    private boolean scaleUp;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        aspectX = intent.getIntExtra("aspectX", 0);
        aspectY = intent.getIntExtra("aspectY", 0);
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        scaleUp = intent.getBooleanExtra("scale", true);
        // A missing path or an undecodable file ends the screen at once, before any view is built,
        // and the result stays RESULT_CANCELED.
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        image = new RotatableBitmap(bitmap);

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.BLACK);
        cropView = new CropView(this);
        screen.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button save = new Button(this);
        save.setText("Save");
        save.setId(android.R.id.button1);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        screen.addView(buttons);
        setContentView(screen);
    }

    /** The crop, made and written on a background thread while a progress dialog shows. */
    private void save() {
        final Rect crop = new Rect();
        // Rounded on the main thread before the task starts, so later touches cannot change the
        // box the task cuts.
        cropView.cropRect.round(crop);
        CropHelper.runWithProgress(this, null, "Saving image", new Runnable() {
            @Override
            public void run() {
                // The box is in rotated-picture coordinates, so the bitmap is turned first.
                // Cutting the raw bitmap would take the wrong region whenever a rotation is set.
                Bitmap upright = CropHelper.rotateBitmap(image.getBitmap(), image.getRotation());
                Bitmap cropped = Bitmap.createBitmap(upright, crop.left, crop.top, crop.width(), crop.height());
                // Both sizes must be positive; with only one of them given, the crop is saved at
                // its own size.
                if (outputX > 0 && outputY > 0) {
                    cropped = CropHelper.scaleAndCrop(new Matrix(), cropped, outputX, outputY, scaleUp);
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imagePath);
                    // PNG ignores the quality value. The file at imagePath is overwritten, so the
                    // caller gets its picture back at the same path.
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // If the file cannot be opened, nothing is posted, so the screen stays open
                    // and sets no result.
                    return;
                } finally {
                    CropHelper.closeQuietly(out);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
                        finish();
                    }
                });
            }
        }, handler);
    }

    /** The picture fitted in the view, with the crop box over it (in picture coordinates). */
    class CropView extends View {
        final RectF cropRect = new RectF();
        private final Matrix toView = new Matrix();
        private final Paint shade = new Paint();
        private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean resizing;
        /**
         * The previous event's point in picture coordinates; moves use the difference from it.
         */
        private float lastX, lastY;

        CropView(Context context) {
            super(context);
            shade.setColor(0x99000000);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(3);
            outline.setColor(Color.WHITE);
            int w = image.getRotatedWidth();
            int h = image.getRotatedHeight();
            // The largest box of the asked aspect within four fifths of the picture, centred.
            float boxW = w * 4 / 5f;
            float boxH = h * 4 / 5f;
            if (aspectX > 0 && aspectY > 0) {
                if (boxW * aspectY > boxH * aspectX) {
                    boxW = boxH * aspectX / aspectY;
                } else {
                    boxH = boxW * aspectY / aspectX;
                }
            }
            cropRect.set((w - boxW) / 2, (h - boxH) / 2, (w + boxW) / 2, (h + boxH) / 2);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The bitmap's transform comes first, then one scale that fits the rotated size in the
            // view, then centring. A 1000x800 picture in a 500x600 view scales by 0.5 to 500x400
            // and moves down 100.
            toView.set(image.getTransformMatrix());
            float scale = Math.min((float) w / image.getRotatedWidth(), (float) h / image.getRotatedHeight());
            toView.postScale(scale, scale);
            toView.postTranslate((w - image.getRotatedWidth() * scale) / 2, (h - image.getRotatedHeight() * scale) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(image.getBitmap(), toView, null);
            RectF box = new RectF(cropRect);
            Matrix display = new Matrix(toView);
            // cropRect is in rotated-picture space, so the bitmap transform is undone first and
            // toView is then applied, landing the box in view space.
            display.preConcat(inverse(image.getTransformMatrix()));
            display.mapRect(box);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(box, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(box, outline);
        }

        private Matrix inverse(Matrix matrix) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            return inverse;
        }

        /** A point of the view in picture coordinates. */
        private float[] toPicture(float x, float y) {
            Matrix fromView = inverse(toView);
            // The reverse of onDraw's box mapping: view to bitmap by the inverted toView, then
            // bitmap to rotated picture by the transform.
            fromView.postConcat(image.getTransformMatrix());
            float[] point = {x, y};
            fromView.mapPoints(point);
            return point;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = toPicture(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The grab radius is a fifth of the box's longer side. A 640-pixel box resizes
                    // when the touch starts within 128 picture pixels of its bottom-right corner.
                    float grab = Math.max(cropRect.width(), cropRect.height()) / 5;
                    resizing = Math.hypot(p[0] - cropRect.right, p[1] - cropRect.bottom) < grab;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        resize(p[0], p[1]);
                    } else {
                        move(p[0] - lastX, p[1] - lastY);
                    }
                    invalidate();
                    break;
            }
            // Updated on every event, ACTION_DOWN included, so the first move is measured from the
            // touch-down point.
            lastX = p[0];
            lastY = p[1];
            return true;
        }

        /** Moves the box, keeping it on the picture. */
        void move(float dx, float dy) {
            // The step is clamped so that no edge passes the picture: with left at 20, a drag of
            // -50 moves the box only -20.
            dx = Math.max(-cropRect.left, Math.min(dx, image.getRotatedWidth() - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, image.getRotatedHeight() - cropRect.bottom));
            cropRect.offset(dx, dy);
        }

        /** Puts the bottom-right corner at (x, y), on the picture and in the aspect when one is asked. */
        void resize(float x, float y) {
            // Sides never drop below 16 picture pixels, and the corner never passes the picture's
            // right or bottom edge.
            float w = Math.max(16, Math.min(x, image.getRotatedWidth()) - cropRect.left);
            float h = Math.max(16, Math.min(y, image.getRotatedHeight()) - cropRect.top);
            if (aspectX > 0 && aspectY > 0) {
                // The height follows the width. If that runs off the bottom, the height is cut to
                // fit and the width follows it back. Example: with top at 600 of 800, aspect 3:2
                // and width 450, the height is 300, then cut to 200, and the width becomes 300.
                h = w * aspectY / aspectX;
                if (cropRect.top + h > image.getRotatedHeight()) {
                    h = image.getRotatedHeight() - cropRect.top;
                    w = h * aspectX / aspectY;
                }
            }
            cropRect.right = cropRect.left + w;
            cropRect.bottom = cropRect.top + h;
        }
    }
}

/*
 * Bitmap helpers for the crop screen: they turn the display rotation into degrees, rotate a
 * bitmap, fit a bitmap to a target size, run a task off the main thread behind a modal progress
 * dialog, and close a stream quietly. The static methods share no state. In runWithProgress, a
 * ProgressTask ties the dialog to the host: it registers as the host's listener, runs the task on
 * a new thread, then posts cleanup to the handler, which unregisters it and dismisses the dialog.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;

public class CropHelper {
    /**
     * Maps the Surface constant to degrees; any other value yields 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            
            case Surface.ROTATION_90:
                return 90;
            
            case Surface.ROTATION_180:
                return 180;
            
            case Surface.ROTATION_270:
                return 270;
            
            default:
                return 0;
        }
    }
    
    public static Bitmap rotateBitmap(Bitmap originBitmap, float rotation) {
        Matrix matrix = new Matrix();
        
        matrix.postRotate(rotation);
        // Filtering smooths the result; for 90 or 270 degrees the new bitmap's width and height
        // swap, and the original is left to the caller.
        return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
    }
    
    /**
     * Returns a dstWidth by dstHeight bitmap; on the scaling path setScale overwrites whatever the
     * caller's matrix held.
     */
    public static Bitmap scaleAndCrop(Matrix matrix, Bitmap originBitmap, int dstWidth, int dstHeight, boolean slowQuality) {
        Bitmap dstBitmap;
        
        int dw = originBitmap.getWidth() - dstWidth;
        int dh = originBitmap.getHeight() - dstHeight;

        /* Crop */
        if (!slowQuality && (dw < 0 || dh < 0)) {
            // Fast path, taken only when quality is not requested and the source is smaller than
            // the target in some dimension: the source is copied unscaled into the center of a
            // blank target. E.g. source 100x300, target 200x200: dw=-100, dh=100, so
            // from=(0,50,100,250) and to=(50,0,150,200), leaving transparent bands of 50 pixels on
            // the left and right.
            dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstBitmap);
            
            // Negative differences clamp to 0, so the source rect starts at the edge in a
            // dimension where the source is smaller.
            int x = Math.max(0, dw / 2);
            int y = Math.max(0, dh / 2);

            Rect from =
                    new Rect(
                            x,
                            y,
                            Math.min(dstWidth, originBitmap.getWidth()) + x,
                            Math.min(dstHeight, originBitmap.getHeight()) + y);

            // The destination offset is half the room left around the source rect, giving equal
            // margins.
            x = (dstWidth - from.width()) / 2;
            y = (dstHeight - from.height()) / 2;

            Rect to = new Rect(x, y, dstWidth - x, dstHeight - y);

            canvas.drawBitmap(originBitmap, from, to, null /* paint */);
        } else {
            float ratioWidth = originBitmap.getWidth();
            float ratioHeight = originBitmap.getHeight();
            
            // Scales to cover the target: a source with a wider aspect is matched on height,
            // otherwise on width, and the overhang is cropped below. E.g. 400x200 into 100x100: 2
            // > 1, scale = 100/200 = 0.5, giving 200x100.
            if (ratioWidth / ratioHeight > (float)dstWidth / dstHeight) {
                float scale = dstHeight / ratioHeight;
                
                // Scales from 0.9 to 1.0 inclusive null the matrix, so the original is cropped
                // directly without an intermediate copy.
                if (scale < 0.9f || scale > 1.0f) {
                    matrix.setScale(scale, scale);
                } else {
                    matrix = null;
                }
            } else {
                float scale = dstWidth / ratioWidth;
                
                if (scale < 0.9f || scale > 1.0f) {
                    matrix.setScale(scale, scale);
                } else {
                    matrix = null;
                }
            }

            Bitmap scaledBitmap;
            if (matrix != null) {
                scaledBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            } else {
                scaledBitmap = originBitmap;
            }

            // Offsets are half the overhang; for the 200x100 example x=100, y=0, so the crop
            // starts at (50,0).
            int x = Math.max(0, scaledBitmap.getWidth() - dstWidth);
            int y = Math.max(0, scaledBitmap.getHeight() - dstHeight);

            dstBitmap = Bitmap.createBitmap(scaledBitmap, x / 2, y / 2, dstWidth, dstHeight);

            // Only the intermediate copy is recycled; originBitmap stays with the caller.
            if (scaledBitmap != originBitmap) {
                scaledBitmap.recycle();
            }
        }
        
        return dstBitmap;
    }
    
    /**
     * Runs on the worker thread and also listens to the host, so the dialog follows the host's
     * show, hide and finish events.
     */
    private static class ProgressTask extends ProgressHost.Listener implements Runnable {
        private final Runnable task;
        private final ProgressDialog dialog;
        private final ProgressHost owner;
        private final Handler handler;

        /**
         * Cleanup shared by the end of the task and by onFinish; the dialog is dismissed only
         * while it still has a window.
         */
        private final Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                owner.removeListener(ProgressTask.this);
                
                if (dialog.getWindow() != null) {
                    dialog.dismiss();
                }
            }
        };

        public ProgressTask(ProgressHost owner, Runnable task, ProgressDialog dialog, Handler handler) {
            this.owner = owner;
            this.dialog = dialog;
            this.task = task;
            // Registers before the thread starts, so host events during the task already reach the
            // dialog.
            this.owner.addListener(this);
            this.handler = handler;
        }

        @Override
        public void onFinish(ProgressHost child) {
            // When the host finishes first, cleanup runs now and any copy already posted by run()
            // is cancelled.
            finishRunnable.run();
            handler.removeCallbacks(finishRunnable);
        }

        @Override
        public void onShow(ProgressHost host) {
            dialog.show();
        }

        @Override
        public void onHide(ProgressHost host) {
            dialog.hide();
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // Posted in finally, so cleanup happens even if the task throws, and it runs on
                // the handler's thread instead of the worker.
                handler.post(finishRunnable);
            }
        }
    }
    
    public static void runWithProgress(ProgressHost host, String title, String message, Runnable task, Handler handler) {
        // Not cancelable, so the dialog closes only through the task's cleanup or the host's
        // events.
        ProgressDialog pd = ProgressDialog.show(host, title, message, true /* indeterminate */, false /* canCancel */);
        new Thread(new ProgressTask(host, task, pd, handler)).start();
    }    
    
    /**
     * Null is ignored and any Throwable from close() is swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {}
        }
    }
}

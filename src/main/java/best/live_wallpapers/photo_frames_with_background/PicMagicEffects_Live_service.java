/*
 * Runs the live wallpaper. Each engine, when shown or resized, reads the stored picture from
 * shared preferences. It reloads its bitmap when the picture changed or the shared BackgroundState
 * flag is false, then stretches it over the whole surface.
 */
package best.live_wallpapers.photo_frames_with_background;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;

import best.live_wallpapers.photo_frames_with_background.wallpaper.BackgroundState;

/**
 * The live wallpaper: draws the background that the share screens store in "main_preference"
 * ("bgimage" is a Base64 PNG when "bgvalue" is 1, a file path when it is 0), scaled to the surface.
 */
public class PicMagicEffects_Live_service extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BackgroundEngine();
    }

    class BackgroundEngine extends Engine {
        /**
         * The decoded picture, kept between draws so it is decoded only when the stored picture
         * changes.
         */
        private Bitmap background;
        /** The stored picture that background was loaded from. */
        private String drawnImage;
        /**
         * The bgvalue that background was loaded with; a change of type also forces a reload.
         */
        private int drawnValue;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawBackground(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawBackground(holder);
        }

        private Bitmap loadBackground(String image, int value) {
            if (image == null) {
                return null;
            }
            // Any bgvalue other than 1 is treated as a file path; decodeFile yields null if the
            // file can't be read.
            if (value == 1) {
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return BitmapFactory.decodeFile(image);
        }

        void drawBackground(SurfaceHolder holder) {
            // Each engine reloads when the stored picture is not the one it drew, so the one on the
            // home screen follows a picture that the preview took up first.
            SharedPreferences pref = getSharedPreferences("main_preference", MODE_PRIVATE);
            String image = pref.getString("bgimage", null);
            int value = pref.getInt("bgvalue", 0);
            // A false BackgroundState.active forces a reload even when the picture is unchanged;
            // setting it true afterwards lets later draws use the cached bitmap.
            if (!BackgroundState.active || background == null || !TextUtils.equals(image, drawnImage) || value != drawnValue) {
                background = loadBackground(image, value);
                drawnImage = image;
                drawnValue = value;
                BackgroundState.active = true;
            }
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface can't be drawn on, and then there is
            // nothing to unlock.
            if (canvas == null) {
                return;
            }
            try {
                if (background != null) {
                    // A null source rectangle takes the whole bitmap, stretched to the surface
                    // without keeping its aspect ratio.
                    canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                // Placed in finally so the canvas is always posted and released, even if drawing
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}

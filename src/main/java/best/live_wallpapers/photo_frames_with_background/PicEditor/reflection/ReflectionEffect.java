/*
 * Builds a bitmap twice as tall or as wide as the source, plus the gap. reflect mirrors the source
 * with a negative-scale matrix and draws the photo and the mirror at offsets chosen by the two
 * flags. It then fades the mirror with a gradient drawn in DST_IN mode. The four public methods
 * only choose the flags.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.reflection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * The photo with its mirror image beside it, the given gap between them; the mirror image fades
 * out away from the photo.
 */
public class ReflectionEffect {

    public static Bitmap reflectDown(Bitmap source, int gap) {
        return reflect(source, gap, false, false);
    }

    public static Bitmap reflectUp(Bitmap source, int gap) {
        return reflect(source, gap, false, true);
    }

    public static Bitmap reflectRight(Bitmap source, int gap) {
        return reflect(source, gap, true, false);
    }

    public static Bitmap reflectLeft(Bitmap source, int gap) {
        return reflect(source, gap, true, true);
    }

    /** sideways: the mirror image goes right or left instead of down or up; before: up or left. */
    private static Bitmap reflect(Bitmap source, int gap, boolean sideways, boolean before) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix mirror = new Matrix();
        // Down and up flip y; right and left flip x.
        mirror.setScale(sideways ? -1 : 1, sideways ? 1 : -1);
        Bitmap mirrored = Bitmap.createBitmap(source, 0, 0, w, h, mirror, false);
        // The gap stays transparent, because the new ARGB_8888 bitmap starts empty.
        Bitmap result = Bitmap.createBitmap(sideways ? w * 2 + gap : w, sideways ? h : h * 2 + gap, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // For reflectDown with w 100, h 50 and gap 10, the result is 100 × 110, with the photo at
        // y 0 and the mirror at y 60; reflectUp swaps the two.
        int photoX = sideways && before ? w + gap : 0;
        int photoY = !sideways && before ? h + gap : 0;
        int mirrorX = sideways && !before ? w + gap : 0;
        int mirrorY = !sideways && !before ? h + gap : 0;
        canvas.drawBitmap(source, photoX, photoY, null);
        canvas.drawBitmap(mirrored, mirrorX, mirrorY, null);
        // Fade: opaque next to the photo, transparent at the far edge.
        float nearX = sideways ? (before ? mirrorX + w : mirrorX) : 0;
        float nearY = sideways ? 0 : (before ? mirrorY + h : mirrorY);
        float farX = sideways ? (before ? mirrorX : mirrorX + w) : 0;
        float farY = sideways ? 0 : (before ? mirrorY : mirrorY + h);
        Paint fade = new Paint();
        fade.setShader(new LinearGradient(nearX, nearY, farX, farY, 0xB0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        // DST_IN keeps what is already drawn, scaled by the gradient's alpha. The rectangle covers
        // only the mirror, so the photo keeps full opacity.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(mirrorX, mirrorY, mirrorX + w, mirrorY + h, fade);
        return result;
    }
}

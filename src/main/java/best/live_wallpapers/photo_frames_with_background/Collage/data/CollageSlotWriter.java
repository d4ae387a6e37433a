/*
 * Static setters that store a picked bitmap for cell N (1 to 6) by calling setPickedImageN on the
 * shared CollageConfigHolder.instance, replacing whatever that slot held.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.data;

import android.graphics.Bitmap;

import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfigHolder;

/** Puts the gallery's pictures into the collage cells' slots, where the collage fragments read them. */
public class CollageSlotWriter {

    /**
     * Each setter only forwards the bitmap. The holder's instance must exist before any setter is
     * called, since a null instance throws here.
     */
    public static void setFirstBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage1(bitmap);
    }

    public static void setSecondBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage2(bitmap);
    }

    public static void setThirdBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage3(bitmap);
    }

    public static void setFourthBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage4(bitmap);
    }

    public static void setFifthBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage5(bitmap);
    }

    public static void setSixthBitmap(Bitmap bitmap) {
        CollageConfigHolder.instance.setPickedImage6(bitmap);
    }
}

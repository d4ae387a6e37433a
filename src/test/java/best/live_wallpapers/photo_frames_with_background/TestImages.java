/*
 * Shared helpers for the Robolectric tests. They build a two-colour picture and write it as PNG,
 * and empty the FileProvider root cache so that each test's own storage folder is used. They also
 * pump the main looper until background work makes a condition true, and turn a wanted SeekBar
 * value into a tap at that value's x position. Everything is static and keeps no state; failures
 * surface as exceptions or a failed assertion.
 */
package best.live_wallpapers.photo_frames_with_background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Made pictures for the tests, and a wait for work that the app does off the main thread. */
public final class TestImages {
    private TestImages() {
    }

    /** A picture whose left half is one colour and right half another. */
    public static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // The loop starts at width / 2, so with an odd width the middle column takes the right
        // colour; for example, width 5 paints columns 2 to 4.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        return bitmap;
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        // The result of mkdirs is ignored; a folder that still doesn't exist makes the stream
        // constructor throw FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so a decoded copy matches the
            // bitmap pixel for pixel under sameAs.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Forgets the FileProvider's roots: it keeps them in a static map, while every test has its
     * own external storage folder.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The private static field is found by its name, so a FileProvider without sCache makes
        // this throw NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of a 20 ms sleep are the five seconds, and the looper is idled after each
        // sleep. The condition is checked first, so one that already holds returns at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited five seconds", condition.getAsBoolean());
    }

    /** Moves a laid out bar to the value as a finger does: a touch at the value's place. */
    public static void slide(SeekBar bar, int value) {
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The track is multiplied by the offset as ints and then divided as a float. For example,
        // width 200 and padding 10 on each side give a track of 180; with min 0, max 100 and value
        // 50, x = 10 + 180 * 50 / 100 = 100.
        float x = bar.getPaddingLeft() + track * (value - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }
}

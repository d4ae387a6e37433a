/*
 * Opens the warp screen on a gradient photo and drives it as a user would, through clicks, seek
 * bars and raw touch events on the mesh view. The mesh view is always the last child of
 * warp_layout. The screen keeps its state in static fields that the tests read and write directly:
 * the radius, the tool mode, the flattened vertex arrays gridX and gridOrigin, and the background
 * colour used for trimming. Every click is followed by a second of main-looper time, so posted
 * work and animations have run before anything is checked.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

import static best.live_wallpapers.photo_frames_with_background.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.activities.EditPhotoActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The warp screen: manual tools on the mesh, the radius, the automatic presets, and OK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarpTest {
    private Wraping_Activity warp;

    @Before
    public void openWarp() {
        // A gradient, so that any move of the mesh shows in the picture.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Red follows x and green follows y, both below 256, so every pixel of the 200x200
                // picture differs from every other.
                photo.setPixel(x, y, Color.rgb(x, y, 128));
            }
        }
        // The warp screen takes its photo from this static field, so it is set before the activity
        // is built.
        EditPhotoActivity.currentBitmap = photo;
        warp = Robolectric.buildActivity(Wraping_Activity.class).setup().get();
        // Letting the looper run a second lets the screen's posted setup finish before any test
        // reads sizes or the mesh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int id) {
        warp.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Bitmap picture(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /**
     * Sends a down, five moves each a fifth of the way, then an up. A 30-pixel drag therefore
     * advances 6 pixels per move.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 5, y0 + (y1 - y0) * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void manualToolWarpsTheMeshAndOkReturnsThePicture() throws Exception {
        tap(R.id.wrap_manual);
        ViewGroup warpLayout = warp.findViewById(R.id.warp_layout);
        View mesh = warpLayout.getChildAt(warpLayout.getChildCount() - 1);
        assertTrue(mesh instanceof MeshWarpView);
        ((SeekBar) warp.findViewById(R.id.seekbar_warp_radius)).setProgress(100);
        assertEquals(100.0, Wraping_Activity.warpRadius, 0.001);
        tap(R.id.warp_clockwise);
        assertEquals(ToolMode.CLOCKWISE, Wraping_Activity.warpMode);
        // The clone keeps the vertex positions from before the drag, because gridX itself is the
        // array the view changes.
        float[] before = Wraping_Activity.gridX.clone();
        drag(mesh, mesh.getWidth() / 2f, mesh.getHeight() / 2f, mesh.getWidth() / 2f + 30, mesh.getHeight() / 2f);
        assertFalse("the mesh moved", Arrays.equals(before, Wraping_Activity.gridX));
        tap(R.id.warp_reset);
        // The same drag after a reset must run without error; only the first drag's effect is
        // checked.
        drag(mesh, mesh.getWidth() / 2f, mesh.getHeight() / 2f, mesh.getWidth() / 2f + 30, mesh.getHeight() / 2f);

        // The first OK leaves the wrapRelative panel showing; only the second OK ends the screen,
        // and it does so later, hence the wait for isFinishing.
        tap(R.id.ok_button);
        assertEquals(View.VISIBLE, warp.findViewById(R.id.wrapRelative).getVisibility());
        tap(R.id.ok_button);
        waitFor(warp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(warp).getResultCode());
        assertTrue(FxBitmapHolder.bitmap.getWidth() > 0);
        // The result is the very object in EditPhotoActivity.currentBitmap, handed on through
        // FxBitmapHolder.
        assertTrue(FxBitmapHolder.bitmap == EditPhotoActivity.currentBitmap);
    }

    @Test
    public void aVertexMovedBelowTheTouchSquareStopsNoOtherFromWarping() {
        tap(R.id.wrap_manual);
        ViewGroup warpLayout = warp.findViewById(R.id.warp_layout);
        View mesh = warpLayout.getChildAt(warpLayout.getChildCount() - 1);
        tap(R.id.warp_zoom_out);
        int x = mesh.getWidth() / 2 + 3, y = mesh.getHeight() / 2 + 3;
        double radius = Wraping_Activity.warpRadius;
        float[] grid = Wraping_Activity.gridX;
        int first = 0;
        // gridX holds vertices as x, y pairs, so stepping by 2 finds the first vertex inside the
        // square of side 2 * radius around the touch. If none lies there, the index runs past the
        // end and the test throws.
        while (Math.abs(grid[first] - x) > radius || Math.abs(grid[first + 1] - y) > radius) {
            first += 2;
        }
        // grid is the live array, so this write also moves the vertex for the view, placing it
        // radius + 10 below the touch, outside the square.
        grid[first + 1] = (float) (y + radius + 10); // left there by an earlier pull
        float[] before = grid.clone();
        long now = SystemClock.uptimeMillis();
        // A single down event is expected to warp the vertices inside the square.
        mesh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The next vertex of the same row, at index first + 2, is still inside the square and must
        // move even though its neighbour now lies outside.
        assertTrue("the next vertex of its row is in the square", Math.abs(before[first + 2] - x) <= radius);
        assertFalse("and still warps", before[first + 2] == grid[first + 2] && before[first + 3] == grid[first + 3]);
    }

    @Test
    public void trimKeepsEveryRowAndColumnOfThePicture() {
        Bitmap drawn = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // The red block spans x 5 to 14 and y 8 to 19, so trimming must give exactly 10 by 12,
        // keeping both the first and the last row and column.
        drawn.eraseColor(Wraping_Activity.backgroundColor);
        for (int x = 5; x < 15; x++) {
            for (int y = 8; y < 20; y++) {
                drawn.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = Wraping_Activity.trimBitmap(drawn);
        assertEquals(10, trimmed.getWidth());
        assertEquals(12, trimmed.getHeight());
    }

    @Test
    public void automaticPresetsWarpTheFace() {
        tap(R.id.wrap_automatic);
        assertEquals(View.VISIBLE, warp.findViewById(R.id.automatic_wrapRelative).getVisibility());
        ViewGroup warpLayout = warp.findViewById(R.id.warp_layout);
        View face = warpLayout.getChildAt(warpLayout.getChildCount() - 1);
        assertTrue(face instanceof MeshWarpView2);
        // Clearing first gives an unwarped reference picture.
        tap(R.id.automatic_clear);
        Bitmap plain = picture(face);
        int[] presets = {R.id.automatic_one, R.id.automatic_two, R.id.automatic_three, R.id.automatic_four, R.id.automatic_five, R.id.automatic_six};
        for (int preset : presets) {
            tap(preset);
            // The view runs the preset's script as it draws, then shows the warped mesh.
            picture(face);
            assertFalse("preset changes the picture", picture(face).sameAs(plain));
            tap(R.id.automatic_clear);
            // Clear must restore every vertex exactly to gridOrigin.
            assertTrue("clear puts the mesh back", Arrays.equals(Wraping_Activity.gridOrigin, Wraping_Activity.gridX));
        }
    }
}

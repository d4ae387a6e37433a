/*
 * Drives the collage flow under Robolectric with native graphics. The home button opens the
 * chooser, and a grid's click opens the gallery for result 90 with type 7. Done starts the editor,
 * and the gallery's result closes the chooser. The editor is then checked for cells matching the
 * device photos, double-tap replace with a fitted photo, one-finger drags, and saving; each test
 * starts from four fresh photos in a Camera album.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

import static best.live_wallpapers.photo_frames_with_background.TestImages.forgetFileProviderRoots;
import static best.live_wallpapers.photo_frames_with_background.TestImages.halves;
import static best.live_wallpapers.photo_frames_with_background.TestImages.save;
import static best.live_wallpapers.photo_frames_with_background.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import best.live_wallpapers.photo_frames_with_background.Collage.Activitys.HomeActivity1;
import best.live_wallpapers.photo_frames_with_background.DeviceImages;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The collage: the grid chooser, a grid's pick in the gallery, and the collage editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    private List<String> paths;

    @Before
    public void deviceImages() throws Exception {
        // Mounted storage sends the gallery's temp file and the saved collage to external storage,
        // where the save test looks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileProviderRoots();
        paths = DeviceImages.install("Camera", 4);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs what falls due, so that posted
        // layout and loading work finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private NormalCollageViewpager openChooser() {
        MainLaunchActivity home = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        home.findViewById(R.id.collage).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        NormalCollageViewpager pager = Robolectric.buildActivity(NormalCollageViewpager.class, chooser).setup().get();
        idle();
        return pager;
    }

    /** Picks the given number of photos for the page's first grid, then Done; returns the editor. */
    private HomeActivity1 pickGrid(int page, int photos) throws Exception {
        NormalCollageViewpager chooser = openChooser();
        ViewPager pager = chooser.findViewById(R.id.pager3);
        pager.setCurrentItem(page, false);
        idle();
        ViewGroup shown = null;
        // Pages sit side by side at page times width, so the shown page is the child at that
        // offset; child order need not match page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                shown = (ViewGroup) pager.getChildAt(i);
            }
        }
        shown.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        // Pops the plain started-activity queue once as well, so it does not still hold the
        // gallery start when it is read later.
        shadowOf(chooser).getNextStartedActivity();
        assertEquals(90, pick.requestCode);
        assertEquals(7, pick.intent.getIntExtra("gallery", 0));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        GridView grid2 = gallery.findViewById(R.id.gridGallery);
        for (int i = 0; i < photos; i++) {
            // Picks the first photos in grid order, one click each, up to the grid's cell count.
            grid2.performItemClick(null, i, i);
        }
        gallery.findViewById(R.id.imageDone1).performClick();
        ShadowActivity shadow = shadowOf(gallery);
        // The editor start is awaited, not expected at once after Done.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(HomeActivity1.class.getName(), editor.getComponent().getClassName());
        // Delivers the gallery's result to the chooser, the step that makes it finish.
        shadowOf(chooser).receiveResult(pick.intent, shadow.getResultCode(), null);
        assertTrue("the chooser closes under the editor", chooser.isFinishing());
        HomeActivity1 collage = Robolectric.buildActivity(HomeActivity1.class, editor).setup().get();
        idle();
        return collage;
    }

    private static Bitmap cellPicture(HomeActivity1 collage, int cell) {
        int[] ids = {R.id.image_division2_firstframe_1, R.id.image_division2_firstframe_2, R.id.image_division2_firstframe_3};
        ImageView image = collage.findViewById(ids[cell]);
        // Null when the cell has no drawable; otherwise the drawable is taken to be a
        // BitmapDrawable.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void chooserShowsItsPagesOfGrids() {
        NormalCollageViewpager chooser = openChooser();
        ViewPager pager = chooser.findViewById(R.id.pager3);
        assertEquals(5, pager.getAdapter().getCount());
        // Counts the children of the first page's view, one child per grid.
        assertEquals(12, ((ViewGroup) pager.getChildAt(0)).getChildCount());
    }

    @Test
    public void gridPickOpensTheEditorWithThatManyFilledCells() throws Exception {
        HomeActivity1 collage = pickGrid(1, 3);
        for (int cell = 0; cell < 3; cell++) {
            Bitmap picture = cellPicture(collage, cell);
            assertNotNull(picture);
            // Cell i shows photo i: pixel (5, 5) of each cell matches the same pixel of the
            // decoded file.
            assertEquals(BitmapFactory.decodeFile(paths.get(cell)).getPixel(5, 5), picture.getPixel(5, 5));
        }
        // A three-cell grid has no fourth cell view.
        assertEquals(null, collage.findViewById(R.id.image_division2_firstframe_4));
    }

    private static void touch(ImageView view, int action, long time, float x, float y) {
        // Each event carries its own time as both down time and event time; the tests space these
        // times to form taps, a double tap or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void aCellsPhotoMovesWithADragAndADoubleTapChangesItToAFittedPhoto() throws Exception {
        HomeActivity1 collage = pickGrid(0, 2);
        // Overwrites the fourth photo with a two-colour picture, so the replacement can be told
        // apart by its red pixel at (2, 5).
        save(halves(10, 40, Color.RED, Color.GREEN), new File(paths.get(3)));
        int[] ids = {R.id.image_division2_firstframe_1, R.id.image_division2_firstframe_2};
        for (int index = 0; index < 2; index++) {
            ImageView cell = collage.findViewById(ids[index]);
            long now = SystemClock.uptimeMillis();
            // Two taps 120 ms apart at the same point make the double tap that opens the replace
            // dialog.
            touch(cell, MotionEvent.ACTION_DOWN, now, 20, 20);
            touch(cell, MotionEvent.ACTION_UP, now + 30, 20, 20);
            touch(cell, MotionEvent.ACTION_DOWN, now + 120, 20, 20);
            touch(cell, MotionEvent.ACTION_UP, now + 150, 20, 20);
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            ShadowActivity.IntentForResult change = shadowOf(collage).getNextStartedActivityForResult();
            assertEquals(index, change.intent.getIntExtra("from", -1));
            assertEquals(1, change.intent.getIntExtra("changeimage", 0));
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, change.intent).setup().get();
            ((GridView) gallery.findViewById(R.id.gridGallery)).performItemClick(null, 3, 3);
            waitFor(gallery::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
            shadowOf(collage).receiveResult(change.intent, Activity.RESULT_OK, new Intent());
            idle();
            assertEquals(Color.RED, cellPicture(collage, index).getPixel(2, 5));
            RectF drawn = new RectF(cell.getDrawable().getBounds());
            cell.getImageMatrix().mapRect(drawn);
            // The drawable's bounds, mapped through the image matrix, must cover the whole cell,
            // so the photo is scaled and placed to fill it.
            assertTrue("the new photo fills cell " + index + ": " + drawn, drawn.contains(0, 0, cell.getWidth(), cell.getHeight()));

            // A second later, so this down cannot pair with the earlier taps as a double tap.
            now = SystemClock.uptimeMillis() + 1000;
            touch(cell, MotionEvent.ACTION_DOWN, now, 20, 20);
            Matrix before = new Matrix(cell.getImageMatrix());
            touch(cell, MotionEvent.ACTION_MOVE, now + 10, 35, 30);
            touch(cell, MotionEvent.ACTION_UP, now + 20, 35, 30);
            float[] moved = new float[9];
            float[] start = new float[9];
            cell.getImageMatrix().getValues(moved);
            before.getValues(start);
            // A drag from (20, 20) to (35, 30) moves the photo by (15, 10), within half a pixel.
            assertEquals(start[Matrix.MTRANS_X] + 15, moved[Matrix.MTRANS_X], 0.5f);
            assertEquals(start[Matrix.MTRANS_Y] + 10, moved[Matrix.MTRANS_Y], 0.5f);
            // After the work on cell index, effectMode reads index + 1.
            assertEquals(index + 1, HomeActivity1.effectMode);
        }
    }

    @Test
    public void saveWritesTheCollage() throws Exception {
        HomeActivity1 collage = pickGrid(0, 2);
        collage.findViewById(R.id.collage_save).performClick();
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(ShareActivity1.class.getName(), share.getComponent().getClassName());
        // Exactly one file in the collage folder, read right after the click, shows the save ran
        // before the share screen started.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Wonder Photo Editor/Collage").listFiles();
        assertEquals(1, saved.length);
        // sameAs compares size, configuration and pixels, so the file holds exactly the bitmap
        // handed to the share screen.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(ShareActivity1.sharedBitmap));
    }
}

/*
 * Robolectric tests that write three one-colour PNGs into the scrapbook folder on emulated
 * external storage, then go from the home screen's folder dialog into CreationDisplay and on to
 * GalleryShare, the multi-choice delete and the live-wallpaper services. Every test starts with
 * openScrapbookFolder, so the files and permission grants from the setup must exist before any
 * activity is built. Grid positions index the same files array that fileAt reads. The wallpaper
 * test links ShareActivity1 and GalleryShare through the "main_preference" preferences and reads
 * the centre pixel that engines draw onto a proxy surface.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import cn.pedant.SweetAlert.SweetAlertDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** My Creations: a folder's grid, GalleryShare at the tapped image, delete, and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationsTest {
    /**
     * The one application Robolectric creates for each test; its shadow holds the permission
     * grants that the screens check, and its preferences carry the wallpaper choice from one
     * screen to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void savedImages() throws Exception {
        // Storage must read as mounted before the folder is made and before any screen starts; the
        // first test later switches it to unmounted to reach the no-card path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so a grid tap opens GalleryShare at once; the permission test takes
        // them away again after the folder has opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // CreationDisplay lists this folder, so its grid count of 3 and the single file left after
        // the delete test both depend on only these files being here.
        folder = new File(Environment.getExternalStorageDirectory(), "Wonder Photo Editor/scrapbook");
        folder.mkdirs();
        // Each file gets its own solid colour, so any one pixel identifies the file, which the
        // wallpaper test reads through BitmapPixel.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            image.eraseColor(colors[i]);
            // Files are named scrapbook-0 to scrapbook-2; try-with-resources closes each stream,
            // so the PNG is complete on disk before any screen lists or decodes it.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "scrapbook-" + i + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** From the home screen's My Creations entry, the Scrapbook folder (count 4). */
    private CreationDisplay openScrapbookFolder() {
        MainLaunchActivity home = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        home.findViewById(R.id.my_creations).performClick();
        // The folder chooser is a support-library AlertDialog, so the latest dialog is cast to
        // that type and not the framework one.
        ListView folders = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(6, folders.getCount());
        // Position 3 of the six rows opens the scrapbook folder; the started intent is only
        // recorded, so it is replayed into a new CreationDisplay below.
        folders.performItemClick(folders.getChildAt(3), 3, 3);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CreationDisplay.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CreationDisplay.class, opened).setup().get();
    }

    /**
     * The grid's positions index this files array directly, so position 2 is the third entry in
     * whatever order the listing gave.
     */
    private String fileAt(CreationDisplay display, int position) {
        return display.files[position].getName();
    }

    /**
     * Checks that grid position 2 opens GalleryShare on page 2 showing the same file, and that an
     * unmounted card closes GalleryShare after its notice.
     */
    @Test
    public void folderListsItsImagesAndATapOpensGalleryShareAtThatImage() {
        CreationDisplay display = openScrapbookFolder();
        GridView grid = display.findViewById(R.id.listview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        Intent opened = shadowOf(display).getNextStartedActivity();
        assertEquals(GalleryShare.class.getName(), opened.getComponent().getClassName());
        GalleryShare share = Robolectric.buildActivity(GalleryShare.class, opened).setup().get();
        ViewPager pager = share.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The current page must equal the tapped position, and imageFiles must list the folder in
        // the same order as CreationDisplay.files for the names to match.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(fileAt(display, 2), share.imageFiles[pager.getCurrentItem()].getName());

        // Storage is unmounted only after the first GalleryShare is built, so only the second
        // instance sees no card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivityController<GalleryShare> noCard = Robolectric.buildActivity(GalleryShare.class, opened).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button click queued before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("with no card, OK on the notice closes the screen", noCard.get().isFinishing());
        noCard.destroy();
    }

    @Test
    public void tapWithoutPermissionThenGrantOpensTheTappedImage() {
        CreationDisplay display = openScrapbookFolder();
        // Permissions are denied only after the folder is open, so the grid tap meets the missing
        // permission and the screen's start does not.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = display.findViewById(R.id.listview);
        grid.performItemClick(null, 1, 1);
        // Robolectric records the system permission request as a started activity with this
        // action, so it shows the tap asked for permission and did not open the image.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(display).getNextStartedActivity().getAction());
        // Both result codes are 0, which is PackageManager.PERMISSION_GRANTED; the two permission
        // names are left null.
        display.onRequestPermissionsResult(0, new String[2], new int[]{0, 0});
        Intent opened = shadowOf(display).getNextStartedActivity();
        // The tapped position 1 must survive the permission round trip and arrive as the
        // "position" extra.
        assertEquals(1, opened.getExtras().getInt("position"));
    }

    @Test
    public void deleteRemovesTheSelectedFiles() {
        CreationDisplay display = openScrapbookFolder();
        GridView grid = display.findViewById(R.id.listview);
        // The name is read before the delete because this must be the one file left on disk.
        String kept = fileAt(display, 1);
        // Checking items 0 and 2 on the grid starts multi-choice mode; a selectedPositions size of
        // 2 shows the screen's callback recorded both.
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        assertEquals(2, display.selectedPositions.size());
        MenuItem delete = new RoboMenuItem(R.id.delete1);
        // No action mode is ever created, so the menu item carrying only the delete id is passed
        // straight to the grid's callback.
        invokeActionItem(grid, delete);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Files are removed only through the confirm button, and folder.list straight after the
        // click already sees one file.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        String[] left = folder.list();
        assertEquals(1, left.length);
        assertEquals(kept, left[0]);
    }

    /** The grid's selection-mode callback, as the action bar calls it for a tapped item. */
    private static void invokeActionItem(GridView grid, MenuItem item) {
        // The callback is kept in a private AbsListView field, reached by reflection, so this
        // depends on that field name in the Android framework Robolectric runs.
        try {
            java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mMultiChoiceModeCallback");
            field.setAccessible(true);
            ((android.view.ActionMode.Callback) field.get(grid)).onActionItemClicked(null, item);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * ShareActivity1 stores bgvalue 1 for a bitmap it keeps, and GalleryShare stores bgimage as a
     * file path; an engine created before the second route must show the new picture on its next
     * surface change.
     */
    @Test
    public void wallpapersFromTheShareScreenThenGalleryShareReachEveryRunningEngine() throws Exception {
        // The share screen stores the picture itself.
        best.live_wallpapers.photo_frames_with_background.TestImages.forgetFileProviderRoots();
        // The URI only has to resolve through the FileProvider; the picture checked afterwards is
        // the all-magenta sharedBitmap, which matches none of the files.
        File image = folder.listFiles()[0];
        ShareActivity1.sharedBitmap = best.live_wallpapers.photo_frames_with_background.TestImages.halves(40, 30, Color.MAGENTA, Color.MAGENTA);
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        String uri = android.support.v4.content.FileProvider.getUriForFile(app, "best.live_wallpapers.photo_frames_with_background.fileprovider", image).toString();
        org.robolectric.android.controller.ActivityController<ShareActivity1> controller =
                Robolectric.buildActivity(ShareActivity1.class, new Intent(app, ShareActivity1.class).putExtra("uripath", uri)).setup();
        controller.windowFocusChanged(true);
        ViewGroup boom = controller.get().findViewById(R.id.boom);
        boom.performClick();
        // Child 6 of the opened menu is the wallpaper entry, as the stored bgvalue of 1 then
        // shows.
        boom.getChildAt(6).performClick();
        assertEquals(1, app.getSharedPreferences("main_preference", 0).getInt("bgvalue", 0));
        // This engine is created now and kept; it is redrawn at the end to show that it follows
        // later preference changes.
        WallpaperService.Engine running = Robolectric.buildService(best.live_wallpapers.photo_frames_with_background.PicMagicEffects_Live_service.class).create().get().onCreateEngine();
        Bitmap home = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Format 0 and a size of 20 by 20; the proxy returns a canvas over home, so the engine
        // draws into that bitmap and its centre (10, 10) can be read.
        running.onSurfaceChanged(surfaceDrawingInto(home), 0, 20, 20);
        assertEquals(Color.MAGENTA, home.getPixel(10, 10));

        // GalleryShare stores the file's path, and its intent opens the service's preview.
        CreationDisplay display = openScrapbookFolder();
        ((GridView) display.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Grid position 0 opens GalleryShare at imageFiles[0], the file the second wallpaper must
        // show.
        GalleryShare share = Robolectric.buildActivity(GalleryShare.class, shadowOf(display).getNextStartedActivity()).setup().get();
        boom = share.findViewById(R.id.boom);
        boom.performClick();
        boom.getChildAt(6).performClick();
        // GalleryShare does not set the wallpaper itself; it starts the system's
        // change-live-wallpaper screen and names the service in the component extra.
        Intent wallpaper = shadowOf(share).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        ComponentName service = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(share.imageFiles[0].getAbsolutePath(), share.getSharedPreferences("main_preference", 0).getString("bgimage", null));
        // The service class is taken from the intent's component, so the test follows whichever
        // service GalleryShare names.
        WallpaperService.Engine preview = Robolectric.buildService(
                Class.forName(service.getClassName()).asSubclass(WallpaperService.class)).create().get().onCreateEngine();
        Bitmap previewed = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        preview.onSurfaceChanged(surfaceDrawingInto(previewed), 0, 20, 20);
        // Each file is one solid colour, so its pixel (0, 0) equals whatever a scaled draw puts at
        // the centre.
        assertEquals(BitmapPixel.of(share.imageFiles[0]), previewed.getPixel(10, 10));
        // The same running engine, redrawn, must now show the file and no longer the earlier
        // magenta.
        running.onSurfaceChanged(surfaceDrawingInto(home), 0, 20, 20);
        assertEquals("the running wallpaper shows the new picture", BitmapPixel.of(share.imageFiles[0]), home.getPixel(10, 10));
    }

    /**
     * The proxy answers only lockCanvas; every other SurfaceHolder method returns null, so a
     * holder method with a primitive return type would throw when null is unboxed.
     */
    private static SurfaceHolder surfaceDrawingInto(Bitmap surface) {
        Canvas canvas = new Canvas(surface);
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
    }

    private static class BitmapPixel {
        /**
         * The whole file is decoded to read one pixel; since the files are solid colours, the
         * corner pixel gives the colour of the entire image.
         */
        static int of(File file) {
            return android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()).getPixel(0, 0);
        }
    }
}

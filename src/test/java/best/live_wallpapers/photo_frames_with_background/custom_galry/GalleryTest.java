/*
 * Drives GalleryActivity under Robolectric with native graphics against a fixed set of device
 * images, and checks which screen each pick starts and with which paths. A gallery is opened
 * either from a MainLaunchActivity entry, which passes its type in the int extra "gallery", or
 * directly with that extra. Robolectric only records started activities, so each one is read from
 * the shadow's queue. Crop results are answered by hand through receiveResult. Starts that come
 * after off-thread work are polled with waitFor.
 */
package best.live_wallpapers.photo_frames_with_background.custom_galry;

import static best.live_wallpapers.photo_frames_with_background.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import best.live_wallpapers.photo_frames_with_background.Collage.NormalCollageViewpager;
import best.live_wallpapers.photo_frames_with_background.DeviceImages;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.MirrorEditor.DisplayMirrorImage_new;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.activities.EditPhotoActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.collage.FinalClass;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gallery: albums of the device's images, and where a pick goes for each gallery type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private List<String> paths;

    @Before
    public void deviceImages() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One image goes in bucket Trips and four in Camera, which gives the counts asserted
        // below: 2 albums, then 4 photos, then 1.
        paths = DeviceImages.install("Trips", 1, "Camera", 4);
    }

    /** Opens the gallery from the home screen entry with that id. */
    private GalleryActivity openFromHome(int entry) {
        MainLaunchActivity home = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        home.findViewById(entry).performClick();
        // A pending start-for-result is drained first, because the next plain start must be the
        // gallery.
        shadowOf(home).getNextStartedActivityForResult();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        // A new gallery is built from the recorded intent, since Robolectric never launches
        // started activities by itself.
        return Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
    }

    @Test
    public void galleryListsTheDeviceImagesInAlbums() throws Exception {
        GalleryActivity gallery = openFromHome(R.id.photo_editor);
        ListView albums = gallery.findViewById(R.id.listViewImage);
        // Camera comes first, and its four photos fill the grid before any album is tapped.
        assertEquals(2, albums.getAdapter().getCount());
        TextView first = albums.getAdapter().getView(0, null, albums).findViewById(R.id.albumName);
        assertEquals("Camera", first.getText().toString());
        GridView photos = gallery.findViewById(R.id.gridGallery);
        assertEquals(4, photos.getAdapter().getCount());
        // Tapping position 1 (Trips) swaps the grid to that album's single photo.
        albums.performItemClick(null, 1, 1);
        assertEquals(1, photos.getAdapter().getCount());

        // Reinstalls the images with a nameless bucket of two added, and then opens a second
        // gallery to read the new set.
        DeviceImages.install("Trips", 1, "", 2, "Camera", 4);
        ListView withUnnamed = openFromHome(R.id.photo_editor).findViewById(R.id.listViewImage);
        assertEquals("a bucket with no name is listed too", 3, withUnnamed.getAdapter().getCount());
    }

    @Test
    public void photoEditorEntryOpensTheEditorWithTheTappedPhoto() throws Exception {
        GalleryActivity gallery = openFromHome(R.id.photo_editor);
        ((GridView) gallery.findViewById(R.id.gridGallery)).performItemClick(null, 2, 2);
        ShadowActivity shadow = shadowOf(gallery);
        // The editor is started only after work off the main thread, so the queue is polled rather
        // than read at once.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(paths.get(3), editor.getStringExtra("imagepathval"));
    }

    @Test
    public void scrapbookMultiPickNeedsThreePhotosThenDoneOpensIt() throws Exception {
        GalleryActivity gallery = openFromHome(R.id.scrapbook);
        GridView photos = gallery.findViewById(R.id.gridGallery);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        // Two picks are below the minimum of three, so Done only shows a toast and starts nothing.
        gallery.findViewById(R.id.imageDone1).performClick();
        assertEquals("Select atleast 3 photos.", ShadowToast.getTextOfLatestToast());
        photos.performItemClick(null, 2, 2);
        // The label counts the picks against a limit of nine.
        assertEquals("3 / 9", ((TextView) gallery.findViewById(R.id.gallery_selection_label)).getText().toString());
        gallery.findViewById(R.id.imageDone1).performClick();
        ShadowActivity shadow = shadowOf(gallery);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent scrapbook = shadow.getNextStartedActivity();
        assertEquals(FinalClass.class.getName(), scrapbook.getComponent().getClassName());
        // Positions 0 to 2 give paths 1 to 3, in tap order.
        assertEquals(paths.subList(1, 4), scrapbook.getStringArrayListExtra("arrayImage"));
    }

    /** Taps the first photo and answers the crop screen that opens with OK. */
    private GalleryActivity pickThroughCrop(GalleryActivity gallery) throws Exception {
        ((GridView) gallery.findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(gallery);
        // The crop screen starts after background work, so the for-result queue is polled.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(101, crop.requestCode);
        // receiveResult matches the reply to the recorded intent, so it arrives under request code
        // 101. It echoes the request's own image-path, as if the crop had saved in place.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.intent.getStringExtra("image-path")));
        return gallery;
    }

    @Test
    public void backgroundPickReturnsTheCroppedPictureToTheEditor() throws Exception {
        // Gallery type 1 is opened directly, since no home entry passes it.
        Intent forEditor = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("gallery", 1);
        GalleryActivity gallery = pickThroughCrop(Robolectric.buildActivity(GalleryActivity.class, forEditor).setup().get());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
        // The file at tempPhotoFile must decode to the same pixels as the static selectedBitmap.
        assertTrue(BitmapFactory.decodeFile(GalleryActivity.tempPhotoFile.getPath()).sameAs(GalleryActivity.selectedBitmap));
    }

    @Test
    public void mirrorEntryOpensMirrorWithTheCroppedPhoto() throws Exception {
        GalleryActivity gallery = pickThroughCrop(openFromHome(R.id.mirror));
        // No wait is needed, because the mirror start is already queued once the crop result has
        // been handled.
        Intent mirror = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DisplayMirrorImage_new.class.getName(), mirror.getComponent().getClassName());
        assertEquals(GalleryActivity.tempPhotoFile.getPath(), mirror.getStringExtra("imagepathval"));
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        MainLaunchActivity home = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        // Pairs of a home entry id and the gallery type it must pass: 0 for the editor, 5 for the
        // scrapbook, 2 and 3 for the two picture-in-picture entries, and 4 for the mirror.
        int[][] galleryEntries = {{R.id.photo_editor, 0}, {R.id.scrapbook, 5}, {R.id.insta_pip, 2}, {R.id.pip, 3}, {R.id.mirror, 4}};
        for (int[] entry : galleryEntries) {
            home.findViewById(entry[0]).performClick();
            // Each click's start is read at once, so the queue never holds two.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(entry[1], opened.getIntExtra("gallery", -1));
        }
        // Collage is the only entry that skips the gallery.
        home.findViewById(R.id.collage).performClick();
        assertEquals(NormalCollageViewpager.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

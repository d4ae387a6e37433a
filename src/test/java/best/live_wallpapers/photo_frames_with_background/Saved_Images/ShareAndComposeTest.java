/*
 * Robolectric tests that save a 200 by 100 photo, red on its left half and blue on its right, and
 * pass it to ShareActivity1, CropImage and three compose screens. The share screen gets the photo
 * twice: as the static sharedBitmap it displays and as a FileProvider URI string in "uripath". Its
 * two menus are driven by tapMenu. Crop requests and results carry the file in "image-path", and
 * CropImage writes its result back over that same file. composeAndSave checks that each compose
 * screen writes exactly one file to its own folder and passes the same picture to the share
 * screen.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import best.live_wallpapers.photo_frames_with_background.MirrorEditor.DisplayMirrorImage_new;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.Pip.PhotoPipeActivity1;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The share screen, the crop screen, and the Insta Pip, Pip and Mirror screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndComposeTest {
    /**
     * This is the only input file; CropImage writes over it, and the mirror test rewrites it in
     * new colours before composing.
     */
    private File photo;

    @Before
    public void madePhoto() throws Exception {
        // Storage reads as mounted so the screens take their normal path and the photo can be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileProviderRoots();
        // The left-red, right-blue layout is what the crop and pip assertions read: red at small x
        // and blue at large x.
        photo = save(halves(200, 100, Color.RED, Color.BLUE), new File(Environment.getExternalStorageDirectory(), "made/photo.png"));
    }

    private ShareActivity1 openShare(int shareAppButtons) {
        // The share screen displays this static bitmap and not the URI's file, so it must be set
        // before the activity is built.
        ShareActivity1.sharedBitmap = BitmapFactory.decodeFile(photo.getPath());
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "best.live_wallpapers.photo_frames_with_background.fileprovider", photo);
        // 0 for "shareappbuttons" leaves the second menu, boomapps, invisible; 1 is used where
        // that menu is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity1.class)
                .putExtra("uripath", uri.toString()).putExtra("shareappbuttons", shareAppButtons);
        ActivityController<ShareActivity1> controller = Robolectric.buildActivity(ShareActivity1.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /**
     * The first click opens the menu; index then picks an entry by its position among the menu
     * view's children.
     */
    private static void tapMenu(Activity activity, int menuId, int index) {
        ViewGroup menu = activity.findViewById(menuId);
        menu.performClick();
        menu.getChildAt(index).performClick();
    }

    /**
     * Entry 0 of the main menu shares: a chooser wrapping ACTION_SEND whose stream is the same URI
     * string the screen was opened with.
     */
    @Test
    public void shareScreenShowsTheImageAndSendsItsUri() {
        ShareActivity1 share = openShare(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareimage)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the shown drawable must hold exactly
        // the shared bitmap's content.
        assertTrue(shown.sameAs(ShareActivity1.sharedBitmap));
        tapMenu(share, R.id.boom, 0);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getIntent().getStringExtra("uripath"), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(View.INVISIBLE, share.findViewById(R.id.boomapps).getVisibility());
    }

    @Test
    public void absentShareTargetShowsItsToast() {
        ShareActivity1 share = openShare(0);
        // Entry 1 targets an app that Robolectric's package manager does not report as installed,
        // so the screen only shows its toast.
        tapMenu(share, R.id.boom, 1);
        assertEquals("WhatsApp is not currently installed on your phone", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondMenuCropsTheImageThenOpensTheChosenScreen() throws Exception {
        // Entry 2 of the second menu first asks CropImage for a 1 by 1 crop; the chosen screen
        // opens only once that result is delivered.
        ShareActivity1 share = openShare(1);
        tapMenu(share, R.id.boomapps, 2);
        ShadowActivity shadow = shadowOf(share);
        // The test polls because the crop request may be recorded after the click has returned.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        // The result returns the same image-path, so the next screen receives the path CropImage
        // was given, as "imagepathval".
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.intent.getStringExtra("image-path")));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(DisplayMirrorImage_new.class.getName(), opened.getComponent().getClassName());
        assertEquals(crop.intent.getStringExtra("image-path"), opened.getStringExtra("imagepathval"));
    }

    @Test
    public void cropImageCropsToTheAskedAspectAndWritesItBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", photo.getPath()).putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 50).putExtra("outputY", 50).putExtra("scale", true);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // button1 saves the crop; the screen finishes some time after the click, hence the wait.
        crop.findViewById(android.R.id.button1).performClick();
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(photo.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        // The default square lies across the middle of the photo and spans both halves, so after
        // scaling to 50 by 50 its left edge reads red and its right edge blue.
        Bitmap written = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(50, written.getWidth());
        assertEquals(50, written.getHeight());
        assertEquals(Color.RED, written.getPixel(2, 25));
        assertEquals(Color.BLUE, written.getPixel(47, 25));
    }

    @Test
    public void cropBoxMovedByDragCropsThatPart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", photo.getPath()).putExtra("aspectX", 1).putExtra("aspectY", 1);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop view is the first child of the container two levels above the save button.
        View box = (View) crop.findViewById(android.R.id.button1).getParent().getParent();
        box = ((ViewGroup) box).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Dragging from the box's centre moves it; 300 px left pushes it to the image's left edge,
        // so the crop lies wholly in the red half and even its last column, x 79, is red.
        float cx = box.getWidth() / 2f, cy = box.getHeight() / 2f;
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cx - 300, cy, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx - 300, cy, 0));
        crop.findViewById(android.R.id.button1).performClick();
        waitFor(crop::isFinishing);
        Bitmap written = BitmapFactory.decodeFile(photo.getPath());
        // With no outputX or outputY given, the saved crop keeps the box's own size of 80 by 80.
        assertEquals(80, written.getWidth());
        assertEquals(80, written.getHeight());
        assertEquals(Color.RED, written.getPixel(79, 40));
        // A second CropImage that is never saved reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(Robolectric.buildActivity(CropImage.class, intent).setup().get()).getResultCode());
    }

    /** Opens the screen on the photo, saves, and returns the picture saved in its folder. */
    private Bitmap composeAndSave(Class<? extends Activity> screen, String folder) {
        // All three screens take the photo's path as "imagepathval" and save through their
        // save_composed view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("imagepathval", photo.getPath());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(R.id.save_composed).performClick();
        // Each screen writes under its own folder, and exactly one file must appear there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Wonder Photo Editor/" + folder).listFiles();
        assertEquals(1, saved.length);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity1.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getStringExtra("uripath"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved file and the bitmap handed to the share screen must be identical pixel for
        // pixel, so PNG saving must lose nothing.
        assertTrue(picture.sameAs(ShareActivity1.sharedBitmap));
        return picture;
    }

    @Test
    public void instaPipSavesThePhoto() {
        // Insta Pip saves the photo unchanged.
        assertTrue(composeAndSave(DisplaySingleImage_new.class, "Insta Pip").sameAs(BitmapFactory.decodeFile(photo.getPath())));
    }

    @Test
    public void pipSavesThePhotoInsetOverItsBlurredCopy() {
        Bitmap pip = composeAndSave(PhotoPipeActivity1.class, "pip");
        // The output keeps the photo's 200 px width; (40, 50) lies inside the red inset and (29,
        // 50) on its white border just to the left.
        assertEquals(200, pip.getWidth());
        assertEquals(Color.RED, pip.getPixel(40, 50));
        assertEquals(Color.WHITE, pip.getPixel(29, 50));
        // Near the top edge at x 100, where red meets blue, the blurred background must mix both
        // colours, each channel above 40.
        int blurredEdge = pip.getPixel(100, 5);
        assertTrue("blurred across the halves", Color.red(blurredEdge) > 40 && Color.blue(blurredEdge) > 40);
    }

    @Test
    public void mirrorSavesThePhotoMirrored() throws Exception {
        // Green reads the same in either red-blue byte order of the host's pixels.
        save(halves(200, 100, Color.GREEN, Color.BLUE), photo);
        // The green left half, mirrored, must appear at x 10 and again at its mirror x 189, which
        // is 199 minus 10.
        Bitmap mirror = composeAndSave(DisplayMirrorImage_new.class, "Mirror");
        assertEquals(Color.GREEN, mirror.getPixel(10, 50));
        assertEquals(Color.GREEN, mirror.getPixel(189, 50));
    }
}

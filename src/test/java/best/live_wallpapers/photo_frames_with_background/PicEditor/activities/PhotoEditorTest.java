/*
 * Starts the photo editor on a saved 240x180 picture, orange on the left half and blue on the
 * right, and exercises each tool through its buttons, seek bars, strips and dialogs. Each tool
 * opens a page of the bottom ViewFlipper, checked by its child index. OK keeps a change and Cancel
 * restores the photo. Screens started for a result are mostly not run: the test pops the recorded
 * intent and places the answer in the static field the editor reads (FxBitmapHolder,
 * GalleryActivity.selectedBitmap, FolderActivity1.stickerBitmap). It then delivers the result
 * itself.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import static best.live_wallpapers.photo_frames_with_background.TestImages.forgetFileProviderRoots;
import static best.live_wallpapers.photo_frames_with_background.TestImages.halves;
import static best.live_wallpapers.photo_frames_with_background.TestImages.save;
import static best.live_wallpapers.photo_frames_with_background.TestImages.slide;
import static best.live_wallpapers.photo_frames_with_background.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.masking_class;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping.Wraping_Activity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The photo editor's tools, each through the running editor started with a made photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Pixel (5, 5) lies in the left half, so the untouched photo reads this colour there.
     */
    private static final int ORANGE = Color.rgb(150, 90, 60);
    private File photo;
    private EditPhotoActivity editor;

    @Before
    public void openEditor() throws Exception {
        // Storage is reported as mounted before the photo is written and before the editor looks
        // for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileProviderRoots();
        photo = save(halves(240, 180, ORANGE, Color.BLUE), new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"));
        // The editor reads the photo's path from the imagepathval extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class).putExtra("imagepathval", photo.getPath());
        editor = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The picture reaches photo_view only after setup returns, so the test waits until the
        // view holds a bitmap.
        waitFor(() -> shown() != null);
    }

    private Bitmap shown() {
        ImageView view = editor.findViewById(R.id.photo_view);
        // Returns null while the view holds no drawable, or one that is not a bitmap.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Taps the view and lets its panel animation run. */
    private void tap(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int panel() {
        // Page indexes seen in these tests: 1 filter slider, 2 tools, 3 background, 4 crop, 5
        // cascade, 6 frames, 7 overlays, 8 reflection, 9 filter list.
        return ((ViewFlipper) editor.findViewById(R.id.viewFlipperDown)).getDisplayedChild();
    }

    private void pickFromStrip(int recyclerId, int position) {
        RecyclerView strip = editor.findViewById(recyclerId);
        // A RecyclerView creates item views only once measured and laid out, so the strip is sized
        // to 1000x100 first. Without this the holder is null and the click throws.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 100);
        ((ViewGroup) strip.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
    }

    /** Starts nothing but records what the editor asked for with this request code. */
    private ShadowActivity.IntentForResult started(Class<?> screen) {
        // Each call removes one recorded start, so calls must follow the order of the taps. With
        // nothing recorded, the next line throws.
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void filtersFollowTheSeekBarAndOkKeepsTheResult() {
        tap(R.id.filter_layout);
        assertEquals(9, panel());
        int[] filters = {R.id.brigtness_button, R.id.saturation_button, R.id.contrast_button, R.id.hue_button, R.id.exposure_button};
        SeekBar bar = editor.findViewById(R.id.toolSeekBar);
        for (int filter : filters) {
            tap(filter);
            assertEquals(1, panel());
            // Every filter must move the orange pixel, and Cancel must bring back the exact
            // original.
            slide(bar, 60);
            assertNotEquals(ORANGE, shown().getPixel(5, 5));
            tap(R.id.cancel_button);
            assertEquals(ORANGE, shown().getPixel(5, 5));
            // Cancel leaves the filter list, so it is opened again for the next filter.
            tap(R.id.filter_layout);
        }
        tap(R.id.brigtness_button);
        slide(bar, -50);
        // Brightness -50, once accepted, turns the red channel from 150 to 87 (within 1) and
        // returns to the filter list.
        tap(R.id.ok_button);
        int darker = shown().getPixel(5, 5);
        assertEquals(87, Color.red(darker), 1);
        assertEquals(9, panel());
        tap(R.id.saturation_button);
        assertEquals("opening a second filter keeps the first", darker, shown().getPixel(5, 5));
        // Saturation now starts from the darkened pixel, red 87, so both checks below compare
        // against that result rather than the original orange.
        slide(bar, 40);
        tap(R.id.ok_button);
        int both = shown().getPixel(5, 5);
        assertTrue("a second filter starts from the first one's result", Color.red(both) < 120);
        assertTrue("and adds its own", Color.red(both) - Color.blue(both) > Color.red(darker) - Color.blue(darker));
    }

    @Test
    public void toolsFlipRotateAndFit() {
        tap(R.id.tools_layout);
        assertEquals(2, panel());
        // The mirror swaps the halves, so (5, 5) turns blue; a second tap undoes it.
        tap(R.id.fp_mirreor);
        assertEquals(Color.BLUE, shown().getPixel(5, 5));
        tap(R.id.fp_mirreor);
        // Turning the 240x180 photo makes it 180 wide.
        tap(R.id.lft_rtn);
        assertEquals(180, shown().getWidth());
        assertEquals("Left turns the right half to the top", Color.BLUE, shown().getPixel(5, 5));
        tap(R.id.fill_rtn);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) editor.findViewById(R.id.photo_view)).getScaleType());
        tap(R.id.inside_rtn);
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) editor.findViewById(R.id.photo_view)).getScaleType());
        tap(R.id.ok_button);
        // OK keeps the turned size.
        assertEquals(180, shown().getWidth());
    }

    @Test
    public void backgroundPresetGalleryPhotoBlurAndBorderColour() {
        View background = editor.findViewById(R.id.relative_bg);
        tap(R.id.background_layout);
        assertEquals(3, panel());
        // The third background preset is set as the background of relative_bg.
        pickFromStrip(R.id.bgs, 2);
        assertNotNull(background.getBackground());

        tap(R.id.bg_color);
        ShadowActivity.IntentForResult gallery = started(GalleryActivity.class);
        // The editor asks the gallery with extra gallery = 1. The chosen picture returns through
        // the static selectedBitmap, not through the result intent.
        assertEquals(1, gallery.intent.getIntExtra("gallery", 0));
        GalleryActivity.selectedBitmap = halves(40, 40, Color.BLACK, Color.WHITE);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        Bitmap blurred = ((BitmapDrawable) background.getBackground()).getBitmap();
        // In the 40x40 halves the edge is at x = 20. x = 19 beside it must be grey after blurring,
        // while x = 10 is far enough away to stay black.
        int edge = Color.red(blurred.getPixel(19, 20));
        assertTrue("the gallery photo is blurred: " + edge, edge > 0 && edge < 255);
        assertEquals(Color.BLACK, blurred.getPixel(10, 20));
        ((SeekBar) editor.findViewById(R.id.seekBar_background_blur)).setProgress(20);
        assertNotEquals("more blur reaches further", Color.BLACK, ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(10, 20));

        tap(R.id.bg_color_boarder);
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(10).performClick();
        assertTrue("the photo gets a border", shown().getWidth() > 240);
        tap(R.id.ok_button);
        assertTrue(shown().getWidth() > 240);
    }

    @Test
    public void shapeAndCropResultsAreKeptByOk() throws Exception {
        tap(R.id.crop_layout);
        assertEquals(4, panel());
        tap(R.id.crop_shape_layout);
        ShadowActivity.IntentForResult shape = started(masking_class.class);
        // The masking screen is actually run here, built from the editor's intent, and its OK sets
        // RESULT_OK.
        masking_class mask = Robolectric.buildActivity(masking_class.class, shape.intent).setup().get();
        mask.findViewById(R.id.ok_mask).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mask).getResultCode());
        shadowOf(editor).receiveResult(shape.intent, Activity.RESULT_OK, null);
        // The shaped picture comes back through FxBitmapHolder, so once the width changes from 240
        // it must match that bitmap.
        waitFor(() -> shown().getWidth() != 240);
        assertEquals("the whole shape is kept", FxBitmapHolder.bitmap.getWidth(), shown().getWidth());
        tap(R.id.ok_button);
        assertEquals("the shape's corner is cut away", 0, Color.alpha(shown().getPixel(0, 0)));

        tap(R.id.crop_layout);
        tap(R.id.crop_crop_layout);
        ShadowActivity.IntentForResult crop = started(CropImage.class);
        // The editor names a file in the image-path extra. The test writes a 30x30 green picture
        // there and returns the same path as the crop result.
        save(halves(30, 30, Color.GREEN, Color.GREEN), new File(crop.intent.getStringExtra("image-path")));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.intent.getStringExtra("image-path")));
        tap(R.id.ok_button);
        // OK shows the cropped file as it is: 30 wide and green.
        assertEquals(30, shown().getWidth());
        assertEquals(Color.GREEN, shown().getPixel(5, 5));
    }

    @Test
    public void cascadeBlurNumberColourAndSwitch() {
        tap(R.id.cascade_layout);
        assertEquals(5, panel());
        ViewGroup background = editor.findViewById(R.id.relative_bg);
        // The cascade view is added as the last child of relative_bg.
        View cascade = background.getChildAt(background.getChildCount() - 1);
        assertTrue(cascade instanceof EditPhotoActivity.CanvasView);
        tap(R.id.cascade_number);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(40);
        assertEquals(2, EditPhotoActivity.frameStyle);
        tap(R.id.cascade_blur);
        ((SeekBar) editor.findViewById(R.id.seekBar_blur)).setProgress(5);
        tap(R.id.colorPicker_layout);
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(4).performClick();
        // The cascade is drawn into a bitmap of its own size, and the border shows in the middle
        // of its left edge.
        Bitmap drawn = Bitmap.createBitmap(cascade.getWidth(), cascade.getHeight(), Bitmap.Config.ARGB_8888);
        cascade.draw(new Canvas(drawn));
        assertEquals("the cascade's border is the picked colour", 0xFFF44336, drawn.getPixel(0, cascade.getHeight() / 2));
        tap(R.id.coloronoff_layout);
        assertEquals("Color off", ((TextView) editor.findViewById(R.id.colorPicker_text)).getText().toString());
        // Clearing the bitmap stops the first drawing from passing the second check.
        drawn.eraseColor(0);
        cascade.draw(new Canvas(drawn));
        assertNotEquals(0xFFF44336, drawn.getPixel(0, cascade.getHeight() / 2));
        tap(R.id.ok_button);
        tap(R.id.background_layout);
        tap(R.id.ok_button);
        assertEquals("the accepted cascade stays after a background OK", background, cascade.getParent());
    }

    @Test
    public void framesAndOverlaysAreMergedOverThePhoto() {
        tap(R.id.frame_layout);
        assertEquals(6, panel());
        // Position 3 in the strip is frame4, merged into the shown photo bitmap itself.
        pickFromStrip(R.id.frames, 3);
        Bitmap framed = shown();
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame4);
        assertEquals(frame.getPixel(0, 32), framed.getPixel(0, framed.getHeight() / 2));
        // A quarter of the way across at mid height, the photo still shows through the frame.
        assertEquals(ORANGE, framed.getPixel(framed.getWidth() / 4, framed.getHeight() / 2));
        tap(R.id.ok_button);
        tap(R.id.overlay_layout);
        assertEquals(7, panel());
        // Position 0 is overlay_mask1, and a pixel from its top rows shows at the top middle of
        // the merged picture.
        pickFromStrip(R.id.overlays, 0);
        Bitmap overlay = BitmapFactory.decodeResource(editor.getResources(), R.drawable.overlay_mask1);
        assertEquals(overlay.getPixel(32, 2), shown().getPixel(shown().getWidth() / 2, 1));
    }

    @Test
    public void fxAndWarpWorkOnThePictureAndTheirResultsAreKept() throws Exception {
        tap(R.id.tools_layout);
        // The photo is turned and accepted first, so FX must receive the turned picture and not
        // the file on disk.
        tap(R.id.lft_rtn);
        tap(R.id.ok_button);
        tap(R.id.fx_layout);
        ShadowActivity.IntentForResult fx = started(MainActivity1.class);
        assertTrue("FX gets the turned picture", FxBitmapHolder.bitmap.sameAs(shown()));
        // FX answers through FxBitmapHolder, so this 50x20 magenta picture replaces the editor's
        // photo once the result arrives.
        FxBitmapHolder.bitmap = halves(50, 20, Color.MAGENTA, Color.MAGENTA);
        shadowOf(editor).receiveResult(fx.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown().getWidth() == 50 && shown().getHeight() == 20);
        tap(R.id.tools_layout);
        // Opening tools and cancelling must not undo a result accepted from FX.
        tap(R.id.cancel_button);
        assertEquals("Cancel keeps the FX result", Color.MAGENTA, shown().getPixel(3, 3));

        tap(R.id.wraping_layout);
        ShadowActivity.IntentForResult warp = started(Wraping_Activity.class);
        // The warp result is read from the same holder, and currentBitmap is set to the same
        // bitmap.
        FxBitmapHolder.bitmap = EditPhotoActivity.currentBitmap = halves(40, 20, Color.CYAN, Color.CYAN);
        shadowOf(editor).receiveResult(warp.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown().getWidth() == 40);
        tap(R.id.tools_layout);
        tap(R.id.cancel_button);
        assertEquals("Cancel keeps the warped picture", Color.CYAN, shown().getPixel(3, 3));
    }

    @Test
    public void textAndStickerLayersGoOnThePhoto() {
        ViewGroup layers = editor.findViewById(R.id.relative_save);
        tap(R.id.text_layout);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Hello");
        // The preview follows the typed text.
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.textpreview)).getText().toString());
        dialog.findViewById(R.id.fonts).performClick();
        android.widget.ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
        // Position 4 selects fonts/font5.ttf, the face the width check measures.
        fonts.performItemClick(null, 4, 4);
        // Building row 17 with no recycled view checks that the adapter can create a row far down
        // the list.
        fonts.getAdapter().getView(17, null, fonts);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(1, layers.getChildCount());
        assertTrue(layers.getChildAt(0) instanceof EditableImageView);
        android.graphics.Paint font5 = new android.graphics.Paint();
        font5.setTextSize(100);
        font5.setTypeface(android.graphics.Typeface.createFromAsset(editor.getAssets(), "fonts/font5.ttf"));
        // The text layer's bitmap is as wide as "Hello" at size 100 in font5, rounded to the
        // nearest pixel: a measured width of 311.6 gives 312.
        assertEquals("the chosen font is kept", (int) (font5.measureText("Hello") + 0.5f), EditableImageView.sourceBitmap.getWidth());

        tap(R.id.sticker_layout);
        ShadowActivity.IntentForResult stickers = started(FolderActivity1.class);
        // The sticker returns through the static stickerBitmap, and the result intent is null.
        FolderActivity1.stickerBitmap = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker5);
        shadowOf(editor).receiveResult(stickers.intent, Activity.RESULT_OK, null);
        assertEquals(2, layers.getChildCount());
        // sourceBitmap is static and follows the latest added layer, so after the text it now
        // holds the sticker.
        assertTrue(EditableImageView.sourceBitmap.sameAs(FolderActivity1.stickerBitmap));
    }

    @Test
    public void reflectionAddsTheMirrorImage() {
        tap(R.id.reflection_layout);
        assertEquals(8, panel());
        tap(R.id.reflection_down_button);
        // Reflecting down turns height 180 into 364, twice the height plus 4. Reflecting right
        // then turns width 240 into 484.
        assertEquals(364, shown().getHeight());
        tap(R.id.reflection_right_button);
        assertEquals(484, shown().getWidth());
        tap(R.id.ok_button);
        assertEquals(484, shown().getWidth());
    }

    @Test
    public void backGoesHome() {
        tap(R.id.back_image_button);
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainLaunchActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP removes the activities above the home screen from the back stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWithALoadedInterstitialWritesThePictureOpensTheShareScreenAndShowsTheAd() throws Exception {
        final boolean[] adShown = new boolean[1];
        // The ad reports itself loaded and records show instead of displaying anything.
        MainLaunchActivity.interstitialAd = new InterstitialAd(editor) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                adShown[0] = true;
            }
        };
        File folder = new File(Environment.getExternalStorageDirectory(), "Wonder Photo Editor/Pic Editor");
        folder.mkdirs();
        // Every name from Pic Editor-0 to Pic Editor-9999 except 1234 exists as an empty file, so
        // the save can succeed only by finding that one free number.
        for (int number = 0; number < 10000; number++) {
            if (number != 1234) {
                new File(folder, "Pic Editor-" + number + ".png").createNewFile(); // earlier pictures
            }
        }
        tap(R.id.save_button);
        ShadowActivity shadow = shadowOf(editor);
        // The share screen starts only some time after the tap, so the test waits for it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        // The static ad is cleared before any assertion, so a failing check does not leave it set
        // for later tests.
        MainLaunchActivity.interstitialAd = null;
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity1.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("shareappbuttons", 0));
        for (File saved : folder.listFiles()) {
            // Only the file numbered 1234 may have content; every earlier empty file must stay
            // empty.
            assertEquals("no earlier picture is overwritten", saved.getName().equals("Pic Editor-1234.png"), saved.length() > 0);
        }
        assertTrue(BitmapFactory.decodeFile(new File(folder, "Pic Editor-1234.png").getPath()).getWidth() > 0);
        // The share screen gets the saved picture through the static sharedBitmap.
        assertNotNull(ShareActivity1.sharedBitmap);
        assertTrue(adShown[0]);
    }
}

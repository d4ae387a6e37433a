/*
 * Robolectric tests that open FinalClass with three 120 by 90 photos, each one flat colour from
 * COLORS, and work the scrapbook through its views and touch events. The frame main_relative holds
 * one child that is not a photo, followed by one EditableImageView layer for each photo, so
 * layer(i) is child i + 1 and a fourth child means all three photos have loaded. where finds
 * positions by scanning a drawn picture of a view for a colour. select taps a layer's centre, and
 * the frame, effects, crop and rotate tests need that tap before acting on a layer. Screens
 * launched for a result are answered through receiveResult, and their pictures travel in static
 * fields such as FxBitmapHolder.bitmap.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import static best.live_wallpapers.photo_frames_with_background.TestImages.forgetFileProviderRoots;
import static best.live_wallpapers.photo_frames_with_background.TestImages.halves;
import static best.live_wallpapers.photo_frames_with_background.TestImages.save;
import static best.live_wallpapers.photo_frames_with_background.TestImages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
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

/** The scrapbook's jobs, through the running scrapbook started with made photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookTest {
    /**
     * Mid-tone colours, far apart in every channel compared with where's tolerance, so each photo
     * is found on its own and none matches the pure red of the delete handle.
     */
    private static final int[] COLORS = {Color.rgb(200, 100, 50), Color.rgb(50, 160, 60), Color.rgb(60, 80, 200)};
    private FinalClass scrapbook;
    /**
     * Touches go straight to this frame, so their coordinates are in the frame's own space.
     */
    private ViewGroup frame;

    @Before
    public void openScrapbook() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileProviderRoots();
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            // Each photo is saved as a PNG under DCIM, and FinalClass receives the paths as a
            // string list in "arrayImage".
            photos.add(save(halves(120, 90, COLORS[i], COLORS[i]), new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".png")).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalClass.class).putExtra("arrayImage", photos);
        scrapbook = Robolectric.buildActivity(FinalClass.class, intent).setup().get();
        frame = scrapbook.findViewById(R.id.main_relative);
        // The layers are added after setup returns, so the test waits until the frame has its
        // fourth child.
        waitFor(() -> frame.getChildCount() == 4);
    }

    private void tap(int id) {
        scrapbook.findViewById(id).performClick();
        // A second of main-looper time lets delayed posts and animations started by the click
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private EditableImageView layer(int i) {
        // Child 0 is skipped because it is not a photo layer.
        return (EditableImageView) frame.getChildAt(i + 1);
    }

    private static Bitmap picture(View view) {
        // The view draws itself into a bitmap of its own size, so coordinates found in it are in
        // the view's space.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Where the pixels of about that colour (as 16-bit colour keeps it) lie in the view's picture. */
    private static Rect where(View view, int color) {
        Bitmap picture = picture(view);
        Rect area = null;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                // A pixel counts only if it is fully opaque and each channel is within 7 of the
                // target, so shadows and blended edges are skipped.
                if (Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(color)) < 8
                        && Math.abs(Color.green(pixel) - Color.green(color)) < 8 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8) {
                    if (area == null) {
                        area = new Rect(x, y, x + 1, y + 1);
                    } else {
                        // union grows the box to take in the pixel; the result is a bounding box,
                        // and it stays null when nothing matches.
                        area.union(x, y);
                    }
                }
            }
        }
        return area;
    }

    private void touch(float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        // A down, a move to the midpoint, a move to the end and an up, all with the same time
        // stamp; equal start and end points make the gesture a tap.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x1, y1, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling runs whatever the touch handling posted before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the photo layer, which selects it. */
    private Rect select(int i) {
        // Coordinates found in the layer's picture are used directly as frame coordinates, so the
        // test relies on the layer filling the frame from its origin.
        Rect photo = where(layer(i), COLORS[i]);
        touch(photo.exactCenterX(), photo.exactCenterY(), photo.exactCenterX(), photo.exactCenterY());
        return photo;
    }

    @Test
    public void layersAreSelectedMovedAndDeleted() {
        assertEquals(4, frame.getChildCount());
        // Selecting layer 0 shows the image_touch controls and makes its photo the static
        // sourceBitmap.
        Rect first = select(0);
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.image_touch).getVisibility());
        assertEquals(COLORS[0], middle(EditableImageView.sourceBitmap));
        touch(first.exactCenterX(), first.exactCenterY(), first.exactCenterX() + 20, first.exactCenterY() + 10);
        Rect moved = where(layer(0), COLORS[0]);
        // A 2 px tolerance absorbs rounding in the 20 by 10 drag.
        assertEquals(first.left + 20, moved.left, 2);
        assertEquals(first.top + 10, moved.top, 2);
        // The selected layer draws a pure-red control; tapping its centre removes the layer,
        // leaving 3 children.
        Rect handle = where(layer(0), Color.RED);
        touch(handle.exactCenterX(), handle.exactCenterY(), handle.exactCenterX(), handle.exactCenterY());
        assertEquals(3, frame.getChildCount());
    }

    @Test
    public void aPhotoThatCannotBeReadIsLeftOut() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        // gone.png is never written; the two readable photos still load, giving 3 children: the
        // non-photo child and two layers.
        for (String name : new String[]{"DCIM/p0.png", "DCIM/gone.png", "DCIM/p2.png"}) {
            photos.add(new File(Environment.getExternalStorageDirectory(), name).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalClass.class).putExtra("arrayImage", photos);
        ViewGroup other = Robolectric.buildActivity(FinalClass.class, intent).setup().get().findViewById(R.id.main_relative);
        waitFor(() -> other.getChildCount() == 3);
    }

    @Test
    public void backgroundPresetColourAndGalleryPhoto() {
        ImageView background = scrapbook.findViewById(R.id.main_image);
        // frames opens the background strip collageH1; bg3 sets a drawable picture, bg16 opens a
        // colour dialog, and bg17 asks GalleryActivity for a photo.
        tap(R.id.frames);
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.collageH1).getVisibility());
        tap(R.id.bg3);
        assertTrue(((BitmapDrawable) background.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(scrapbook.getResources(), R.drawable.bg3)));
        tap(R.id.bg16);
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(8).performClick();
        // Swatch 8 of the dialog's first row sets a solid colour as the background view's own
        // background.
        assertEquals(0xFF2196F3, ((ColorDrawable) background.getBackground()).getColor());
        tap(R.id.bg17);
        ShadowActivity.IntentForResult gallery = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(6, gallery.intent.getIntExtra("gallery", 0));
        // The picked photo comes back in the static GalleryActivity.selectedBitmap, set before the
        // result is delivered.
        GalleryActivity.selectedBitmap = halves(30, 30, Color.MAGENTA, Color.MAGENTA);
        shadowOf(scrapbook).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        // An identity check: the background must hold that very bitmap object.
        assertTrue(((BitmapDrawable) background.getDrawable()).getBitmap() == GalleryActivity.selectedBitmap);
    }

    @Test
    public void aFingerOnRatioMovesTheSquare() {
        View ratio = scrapbook.findViewById(R.id.ratio_layout);
        int[] at = new int[2];
        ratio.getLocationInWindow(at);
        // The tap is sent to the decor view at the ratio button's window position, so it goes
        // through real hit-testing and not a direct click.
        float x = at[0] + ratio.getWidth() / 2f;
        float y = at[1] + ratio.getHeight() / 2f;
        View window = scrapbook.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.ratio_view).getVisibility());
        int top = frame.getTop();
        ViewGroup ratios = scrapbook.findViewById(R.id.ratio_clk);
        assertEquals(7, ratios.getChildCount());
        // Choosing ratio 1 of the seven resizes the frame, which shows as a change in its top.
        ratios.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(top, frame.getTop());
    }

    @Test
    public void textAndStickersAddLayers() {
        tap(R.id.text);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Scrap");
        dialog.findViewById(R.id.fonts).performClick();
        android.widget.ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
        // Font row 2 is chosen; the measurement below shows it maps to fonts/font3.ttf.
        fonts.performItemClick(null, 2, 2);
        // Rows drawn after the choice keep their own fonts and leave the chosen one.
        fonts.getAdapter().getView(17, null, fonts);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // OK adds the text as a fifth child.
        assertEquals(5, frame.getChildCount());
        android.graphics.Paint font3 = new android.graphics.Paint();
        font3.setTextSize(100);
        font3.setTypeface(android.graphics.Typeface.createFromAsset(scrapbook.getAssets(), "fonts/font3.ttf"));
        // The text layer is as wide as "Scrap" drawn at text size 100 in font3, rounded to the
        // nearest pixel by adding 0.5 and truncating.
        assertEquals((int) (font3.measureText("Scrap") + 0.5f), EditableImageView.sourceBitmap.getWidth());
        tap(R.id.stickers);
        ShadowActivity.IntentForResult stickers = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(FolderActivity1.class.getName(), stickers.intent.getComponent().getClassName());
        // The sticker comes back through the static stickerBitmap, so a null result intent is
        // enough and a sixth child appears.
        FolderActivity1.stickerBitmap = BitmapFactory.decodeResource(scrapbook.getResources(), R.drawable.sticker7);
        shadowOf(scrapbook).receiveResult(stickers.intent, Activity.RESULT_OK, null);
        assertEquals(6, frame.getChildCount());
    }

    @Test
    public void frameIsAppliedToTheSelectedPhoto() {
        // Layer 1 must be selected first; the frame and the checks below apply to it alone.
        Rect photo = select(1);
        tap(R.id.add_frame);
        tap(R.id.apply);
        // Applying with no frame chosen must leave the photo's area exactly as it was.
        assertEquals("apply with no frame keeps the photo", photo, where(layer(1), COLORS[1]));
        tap(R.id.add_frame);
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.collageH2).getVisibility());
        tap(R.id.frame5);
        tap(R.id.apply);
        // A colour taken from the frame5 drawable at (0, 32) must then appear in layer 1 and
        // nowhere in layer 0.
        int frameColor = BitmapFactory.decodeResource(scrapbook.getResources(), R.drawable.frame5).getPixel(0, 32);
        assertTrue("the selected photo is framed", where(layer(1), frameColor) != null);
        assertEquals(null, where(layer(0), frameColor));
    }

    @Test
    public void effectsAndCropReplaceTheSelectedPhoto() throws Exception {
        select(2);
        tap(R.id.add_effects);
        ShadowActivity.IntentForResult fx = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(MainActivity1.class.getName(), fx.intent.getComponent().getClassName());
        // On the way out FxBitmapHolder.bitmap holds the selected photo; on return it holds the
        // replacement, which the layer then shows.
        assertEquals(COLORS[2], middle(FxBitmapHolder.bitmap));
        FxBitmapHolder.bitmap = halves(100, 80, Color.CYAN, Color.CYAN);
        shadowOf(scrapbook).receiveResult(fx.intent, Activity.RESULT_OK, null);
        assertTrue(where(layer(2), Color.CYAN) != null);

        tap(R.id.add_crop);
        ShadowActivity.IntentForResult crop = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The test writes the cropped result itself to the path CropImage was asked to use, then
        // reports that path back.
        save(halves(50, 50, Color.MAGENTA, Color.MAGENTA), new File(crop.intent.getStringExtra("image-path")));
        shadowOf(scrapbook).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.intent.getStringExtra("image-path")));
        assertTrue(where(layer(2), Color.MAGENTA) != null);
        // The cyan effect result must be gone, so the crop replaced the layer's current picture.
        assertEquals(null, where(layer(2), Color.CYAN));
    }

    @Test
    public void rotateAndFlipTurnTheSelectedPhotoAboutItsCentre() {
        select(2);
        Rect before = where(frame, COLORS[2]);
        // One left and two right turns end at 45 degrees, as steps of -45, +45 and +45 would;
        // horizontal and vertical flip the Y and X axes by 180.
        int[] buttons = {R.id.add_flipleft, R.id.add_flipright, R.id.add_flipright, R.id.add_horizontal, R.id.add_vertical};
        for (int button : buttons) {
            tap(button);
            // The photo's top rows lie in its border's shadow, so the coloured part's centre sits
            // about 8 px from the picture's centre and swings around it by up to twice that.
            Rect now = where(frame, COLORS[2]);
            // Each step must leave the photo's colour centre within 16 px of where it began.
            assertEquals(before.exactCenterX(), now.exactCenterX(), 16);
            assertEquals(before.exactCenterY(), now.exactCenterY(), 16);
        }
        assertEquals(45f, layer(2).getRotation(), 0.01f);
        assertEquals(180f, layer(2).getRotationY(), 0.01f);
        assertEquals(180f, layer(2).getRotationX(), 0.01f);
        // The unselected layer 1 stays unrotated.
        assertEquals(0f, layer(1).getRotation(), 0.01f);
    }

    @Test
    public void saveWritesTheScrapbookAndOpensTheShareScreen() throws Exception {
        // oktextn saves the scrapbook; the share screen is started only after the file is written,
        // hence the wait.
        tap(R.id.oktextn);
        ShadowActivity shadow = shadowOf(scrapbook);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity1.class.getName(), share.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Wonder Photo Editor/scrapbook").listFiles();
        // Exactly one file must appear in the scrapbook folder.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture is as wide as the frame and identical to the bitmap passed to the
        // share screen.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertTrue(picture.sameAs(ShareActivity1.sharedBitmap));
    }
}

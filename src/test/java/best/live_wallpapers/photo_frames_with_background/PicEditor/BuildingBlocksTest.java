/*
 * Exercises single pieces of the editors directly rather than through their screens. Seek-bar
 * filters are built on a DiscreteSeekBar and driven by a simulated slide, and the output bitmap is
 * captured through the callback each filter hands on. Blur, reflection, flip and rotate are
 * checked on small bitmaps with one marked pixel, and the multi-touch detector is fed hand-built
 * two-finger events. The sticker picker and FX screen run as activities, and their results are
 * read from the static fields they share with the editor.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor;

import static best.live_wallpapers.photo_frames_with_background.TestImages.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.c.VectorPoint;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BitmapTransforms;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BrightnessFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ContrastFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ExposureFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.FilterBase;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.HueFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.SaturationFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.reflection.ReflectionEffect;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.touch.gesture.MultiTouchDetector;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The editors' building blocks, each as its callers use it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuildingBlocksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An 8x6 picture keeps every checked pixel, such as (3, 3), in the interior and makes the
     * reflected and turned sizes easy to predict.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The filter on a bar moved to value; returns the colour of the picture it hands on. */
    private int filtered(String name, int color, int value) {
        // A one-element array lets the lambdas store the callback's bitmap. If a filter never
        // calls back, reading it later fails with a NullPointerException.
        final Bitmap[] result = new Bitmap[1];
        DiscreteSeekBar bar = new DiscreteSeekBar(context, null);
        Bitmap source = filled(color);
        FilterBase filter;
        switch (name) {
            case "brightness": filter = new BrightnessFilter(source, bar, bitmap -> result[0] = bitmap); break;
            case "saturation": filter = new SaturationFilter(source, bar, bitmap -> result[0] = bitmap); break;
            case "contrast": filter = new ContrastFilter(source, bar, bitmap -> result[0] = bitmap); break;
            case "hue": filter = new HueFilter(source, bar, bitmap -> result[0] = bitmap); break;
            default: filter = new ExposureFilter(source, bar, bitmap -> result[0] = bitmap); break;
        }
        // The bar needs a width before slide can turn a value into a touch position.
        bar.layout(0, 0, 1000, 50);
        // The bar is set to zero before initSeekBar, so the slide starts from a known point.
        bar.setProgress(0);
        filter.initSeekBar();
        slide(bar, value);
        // The source is a single colour, so one interior pixel stands for the whole output.
        return result[0].getPixel(3, 3);
    }

    @Test
    public void filtersFollowTheSeekBar() {
        int grey = Color.rgb(100, 100, 100);
        // Worked numbers on grey 100, each within 1: brightness +50 gives 164 and -50 gives 37;
        // exposure 100 doubles a channel to 200; contrast +50 lowers it to 86.
        assertEquals(164, Color.red(filtered("brightness", grey, 50)), 1);
        assertEquals(37, Color.green(filtered("brightness", grey, -50)), 1);
        assertEquals(200, Color.blue(filtered("exposure", grey, 100)), 1);
        assertEquals(86, Color.red(filtered("contrast", grey, 50)), 1);
        int orange = Color.rgb(200, 100, 0);
        // Full desaturation of orange must leave a grey, with all three channels equal within 1.
        int desaturated = filtered("saturation", orange, -100);
        assertEquals(Color.red(desaturated), Color.green(desaturated), 1);
        assertEquals(Color.green(desaturated), Color.blue(desaturated), 1);
        int turned = filtered("hue", Color.rgb(200, 0, 0), 100);
        assertTrue("a half turn makes red cyan", Color.red(turned) < Color.green(turned) && Color.red(turned) < Color.blue(turned));
    }

    @Test
    public void blurSpreadsAnEdgeAndRadiusZeroKeepsThePicture() {
        // A 20x4 picture, black for x below 10 and white from 10 on, gives one sharp vertical
        // edge.
        Bitmap edge = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        BitmapEffects effects = new BitmapEffects();
        assertTrue(effects.blur(edge, 0).sameAs(edge));
        Bitmap blurred = effects.blur(edge, 3);
        // Column 9 lies beside the edge, so a radius of 3 must mix both colours there. The end
        // columns, much farther than the radius from the edge, must stay pure.
        int nearEdge = Color.red(blurred.getPixel(9, 2));
        assertTrue("between black and white: " + nearEdge, nearEdge > 40 && nearEdge < 215);
        assertEquals(Color.BLACK, blurred.getPixel(0, 2));
        assertEquals(Color.WHITE, blurred.getPixel(19, 2));
    }

    @Test
    public void reflectionsFlipsAndRotationKeepTheirGeometry() {
        Bitmap source = filled(Color.BLUE);
        source.setPixel(0, 0, Color.RED);
        // From the 8x6 source, the downward reflection is 16 high (6 + 4 + 6), and the marked
        // top-left pixel reappears in the last row.
        Bitmap down = ReflectionEffect.reflectDown(source, 4);
        assertEquals(8, down.getWidth());
        assertEquals(16, down.getHeight());
        assertEquals(Color.RED, down.getPixel(0, 0));
        // Rebuilding the colour from the red channel alone ignores the lowered alpha of the
        // reflected pixel and checks that red is at full strength.
        assertEquals(Color.RED, Color.rgb(Color.red(down.getPixel(0, 15)), 0, 0));
        assertTrue("fades away from the photo", Color.alpha(down.getPixel(0, 15)) < Color.alpha(down.getPixel(0, 10)));
        // The left reflection is 20 wide (8 + 4 + 8) with the photo on the right, so the marked
        // pixel moves to x = 12.
        Bitmap left = ReflectionEffect.reflectLeft(source, 4);
        assertEquals(20, left.getWidth());
        assertEquals(Color.RED, left.getPixel(12, 0));
        assertEquals(Color.RED, BitmapTransforms.flipHorizontal(source).getPixel(7, 0));
        assertEquals(Color.RED, BitmapTransforms.flipVertical(source).getPixel(0, 5));
        // Turning by 90 degrees makes the picture 6 wide and 8 high, and the marked top-left pixel
        // ends at the bottom-left, (0, 7).
        Bitmap turned = BitmapTransforms.rotate(source, 90);
        assertEquals(6, turned.getWidth());
        assertEquals("a positive angle turns left", Color.RED, turned.getPixel(0, 7));
    }

    /**
     * Builds one event with pointer ids 0 and 1 at the given points. The trailing arguments give
     * zero meta and button state, x and y precision of 1, and zero device, edge flags, source and
     * flags.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void detectorGivesScaleAndAngleOfTwoFingers() {
        final float[] seen = new float[2];
        final VectorPoint start = new VectorPoint();
        MultiTouchDetector detector = new MultiTouchDetector(new MultiTouchDetector.SimpleOnScaleListener() {
            @Override
            public boolean onScaleBegin(View view, MultiTouchDetector d) {
                // The starting span is kept, so the angle is measured against where the fingers
                // began.
                start.set(d.getCurrentSpanVector());
                return true;
            }

            @Override
            public boolean onScale(View view, MultiTouchDetector d) {
                seen[0] = d.getScaleFactor();
                seen[1] = VectorPoint.angleBetween(start, d.getCurrentSpanVector());
                return false;
            }
        });
        View view = new View(context);
        // The pointer index shifted into the action marks the second finger as the one going down;
        // the two fingers start 100 apart horizontally.
        detector.onTouchEvent(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10));
        assertTrue(detector.isInProgress());
        // Moving the second finger to (10, 210) makes the span 200 long and vertical. That gives
        // scale 200 / 100 = 2, an angle of 90 degrees, and a focus at the midpoint (10, 110).
        detector.onTouchEvent(view, twoFingers(MotionEvent.ACTION_MOVE, 10, 10, 10, 210));
        assertEquals(2f, seen[0], 0.001f);
        assertEquals(90f, seen[1], 0.001f);
        assertEquals(10f, detector.getFocusX(), 0.001f);
        assertEquals(110f, detector.getFocusY(), 0.001f);
        detector.onTouchEvent(view, twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 10, 210));
        assertTrue(!detector.isInProgress());
    }

    @Test
    public void svgIconIsRenderedAtAWidthAndTinted() {
        BitmapProcessor processor = new BitmapProcessor();
        // The raw vector close icon is rendered 48 pixels wide and tinted white. Its centre must
        // be white and its corner fully transparent.
        Bitmap icon = processor.tint(processor.toBitmap(BitmapLoader.load(context.getResources(), R.raw.close_icon), 48), Color.WHITE);
        assertEquals(48, icon.getWidth());
        assertEquals(48, icon.getHeight());
        assertEquals(Color.WHITE, icon.getPixel(24, 24));
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));
    }

    @Test
    public void stickerPickerReturnsTheTappedSticker() {
        FolderActivity1 picker = Robolectric.buildActivity(FolderActivity1.class).setup().get();
        // The picker's grid is the first child of the content view; a click at position 2 picks
        // the third sticker.
        GridView grid = (GridView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        Bitmap sticker3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker3);
        // The chosen sticker comes back through the static stickerBitmap field, not through the
        // result intent.
        assertTrue(sticker3.sameAs(FolderActivity1.stickerBitmap));
    }

    @Test
    public void fxScreenReturnsOkOnceTheFrameIsRead() {
        // The FX screen reads its picture from this static holder, so it must be set before the
        // activity is built.
        FxBitmapHolder.bitmap = filled(Color.GREEN);
        MainActivity1 fx = Robolectric.buildActivity(MainActivity1.class).setup().get();
        fx.findViewById(R.id.effcect_ok).performClick();
        assertFalse("the screen stays until the frame is read back", fx.isFinishing());
        fx.blurView.onCaptured.run(); // what the render thread posts once it has read the frame; the host has no GL
        assertEquals(Activity.RESULT_OK, shadowOf(fx).getResultCode());
        assertTrue(fx.isFinishing());
    }
}

/*
 * Runs the scrapbook editor screen, where the photos passed in are decoded, scaled, given a border
 * and placed as movable layers in mainFrame. The user can also add text and sticker layers, change
 * the background, and frame, filter, crop, rotate or flip the selected layer. Each layer reports
 * removal and selection through an OperationListener, and setSelectedView records the chosen layer
 * in the static editorView that every image tool acts on. The static editState records which panel
 * is open, and onBackPressed, applyView and cancelView read it to restore the default layout.
 * Other screens return bitmaps through request codes in onActivityResult and through static
 * holders, and saving captures mainFrame to a PNG before opening the share screen.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.colorpicker.ColorPickerDialog;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;
import best.live_wallpapers.photo_frames_with_background.export.ImageExporter;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;

import com.jabistudio.androidjhlabs.filter.ChannelMixFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.e;
import com.jabistudio.androidjhlabs.filter.g;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.k;
import com.jabistudio.androidjhlabs.filter.l;
import com.jabistudio.androidjhlabs.filter.n;
import com.jabistudio.androidjhlabs.filter.o;
import com.jabistudio.androidjhlabs.filter.p;
import com.jabistudio.androidjhlabs.filter.q;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fields marked static, such as editState, editorView, the bottom panels and the animations,
 * belong to the class rather than to one screen instance, so every instance and every listener
 * reads and writes the same values.
 */
public class FinalClass extends Activity {
    /**
     * Passed with each new bitmap to editorView.setImageWithMatrix after a crop, a frame or an
     * effect, so the layer keeps the placement this matrix describes.
     */
    public static Matrix originalMatrix;
    public static LinearLayout bottomMainLayout;
    public static HorizontalScrollView ratioScrollView;
    public static HorizontalScrollView collageScrollView1;
    /**
     * Set back to 0 when the effects panel is cancelled.
     */
    public static int overlayState;
    static RelativeLayout applyRelativeLayout;
    static RelativeLayout dummyRelativeLayout;
    static RelativeLayout applyEffectsRelativeLayout;
    public static Animation pushRightInAnim, pushLeftInAnim, layoutDownAnim, layoutUpAnim;
    /**
     * The layer the image tools act on. onCreate starts it as a fresh view that belongs to no
     * layout, and setSelectedView replaces it whenever a layer is added or selected, so rotate,
     * flip, frame, crop and effects always reach the last selected layer.
     */
    public static EditableImageView editorView;
    /**
     * Tool bar for the selected photo. It takes the place of bottomMainLayout while a photo layer
     * is selected, and the two are swapped back on a background tap or a back press.
     */
    public static LinearLayout imageTouchLayout;
    /**
     * Current panel mode, holding one of the mode constants declared below. onBackPressed,
     * applyView and cancelView branch on it to decide what to close. Because it is static, every
     * instance of the screen shares the same value.
     */
    public static int editState = 0;

    /**
     * Screen size in pixels, read from display metrics in onCreate. The width sizes icons (a
     * fourteenth or a ninth of it) and photo layers (width/1.5), and a 320x480 screen makes
     * decodeSampledBitmap use the smaller decode target.
     */
    int displayWidth, displayHeight;
    DisplayMetrics displayMetrics;
    /**
     * mainImage is the background under the layers. The background tiles, the colour picker and
     * gallery results change it, and tapping it ends editing of the selected layer.
     */
    public ImageView mainImage, dummyImage;
    public LinearLayout ratioLayout, framesLayout, textLayout, stickersLayout;
    LinearLayout addFrameLayout, addEffectsLayout, cropLayout, flipLeftLayout,
            flipRightLayout, flipHorizontalLayout, flipVerticalLayout,
            ratioClickLayout;
    ImageView ratioLayoutImage, framesImage, textImage, stickersImage, addFrameImage,
            addEffectsImage, cropImage, flipLeftImage, flipRightImage, flipHorizontalImage, flipVerticalImage;
    ImageView backgroundImage1, backgroundImage2, backgroundImage3,
            backgroundImage4, backgroundImage5, backgroundImage6,
            backgroundImage7, backgroundImage8, backgroundImage9,
            backgroundImage10, backgroundImage11, backgroundImage12,
            backgroundImage13, backgroundImage14, backgroundImage15,
            backgroundImage16, backgroundImage17;
    /**
     * Container for every layer. Its size and margins are set once the first layout is done and
     * again by the ratio icons, and saveCollage captures it with everything drawn inside.
     */
    public FrameLayout mainFrame;
    RelativeLayout.LayoutParams imageParams, overlayParams;
    final int initialValue = 5;
    int previousTouchMode = 2;
    String photoPath = "";
    RelativeLayout rootLayout;
    /**
     * Target length of a photo's longer side when decoding. lowDecodeSize replaces it only on a
     * 320x480 display. A 4000x3000 photo gives a sample size of round(4000/1000) = 4 here, or
     * round(4000/400) = 10 with the low size.
     */
    int maxDecodeSize = 1000;
    int lowDecodeSize = 400;
    /**
     * The frame, canvas-touch and gallery handlers reset the touch modes to 2, and opening the
     * frames panel sets frameState to 0.
     */
    int touchMode = 2, frameState = 0;
    Bitmap frameBitmap;
    /**
     * compositeBitmap holds the framed preview from the last frame tap and overlayBitmap the
     * committed frame result. loadedBitmap holds a gallery background, and pipBitmap and
     * pickedBitmap hold the layer source when effects or frames open. onDestroy recycles each of
     * them that is set.
     */
    private Bitmap compositeBitmap = null, overlayBitmap, loadedBitmap, pipBitmap, pickedBitmap;
    ImageView frame1View, frame2View, frame3View, frame4View, frame5View,
            frame6View, frame7View, frame8View, frame9View, frame10View, frame11View,
            frame12View, frame13View, frame14View, frame15View, frame16View;
    ImageView okTextView, cancelTextView, cancelView, applyView, cancelEffectsView,
            applyEffectsView, okButtonImage, backImage;
    LinearLayout menuLayout, backgroundsLayout1, backgroundsLayout2;
    HorizontalScrollView collageScrollView2, bottomScrollView;
    RelativeLayout overlayLayout;
    LinearLayout actionBarLayout;
    private ImageView progressImage;
    private TextView progressText;
    private int layoutSize;
    /**
     * Preview view that the frames panel, the effects result and the filter task update alongside
     * editorView.
     */
    ClassicView classicImageView;
    private Context appContext;
    Paint paint;
    Animation leftScaleAnim, zoomEnterAnim, zoomExitAnim, doneLayoutUpAnim, doneLayoutDownAnim,
            slideLeftInAnim, slideRightOutAnim, doneLayoutUpAltAnim, doneLayoutDownAltAnim,
            layoutUpAltAnim, layoutDownAltAnim;
    DisplayMetrics screenMetrics;
    int screenWidth, screenHeight;
    Point targetSize;
    TextView titleText;
    private AnimationDrawable progressAnimation;
    private SpinnerDialog progressDialog;
    /**
     * Index of the highlighted ratio icon. previousRatioIndex starts at 0 and names the icon whose
     * highlight is cleared on the next tap.
     */
    private int selectedRatioIndex, previousRatioIndex;
    int[] ratioIconIds;
    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;
    public final String preferenceName = "MyPreference3";
    /**
     * Second ClassicView, created in onCreate with its own gesture listener. setClassicImage keeps
     * its image matched to the preview, and the frames and effects cancel paths remove it from
     * mainFrame.
     */
    ClassicView overlayClassicView;

    /**
     * Output of applyFilter. filterType chooses one of the cases 1 to 21 there, and any other
     * value leaves filteredBitmap as it was.
     */
    private Bitmap filteredBitmap;
    private int filterType;

    TextView textPreview;
    Typeface selectedFont;
    /**
     * Shared by the background colour picker and the colour button of the text dialog. Whichever
     * picker ran last also sets the colour of the next text layer and the starting colour of the
     * next picker.
     */
    int borderColor = Color.WHITE;
    EditText textInput;
    /**
     * Renders raw icon resources to bitmaps of a given width and tints them. Every tool bar,
     * dialog and ratio icon goes through it and is tinted white.
     */
    private BitmapProcessor iconTinter;
    /**
     * Set to 1 once a gallery photo has been copied and loaded.
     */
    int imageSource = 0;
    File scrapbookDir, savedFile;
    /**
     * Scratch file for gallery copies and crops. onCreate places it at the root of external
     * storage when that is mounted, otherwise in the app's files directory, and onDestroy deletes
     * it.
     */
    private File tempFile;

    /**
     * Loop and channel variables for the per-pixel filters in applyFilter. They are kept as
     * fields, so every run overwrites them.
     */
    int pixelValue, alphaValue, redValue, greenValue, blueValue, pixelX, pixelY;
    /**
     * Reset to 0 together with currentIndex whenever a new image list is loaded.
     */
    int selectedIndex = 0;
    /**
     * Mode values stored in editState. The apply, cancel and back handlers compare editState with
     * the literal 1, which equals framesMode, and with collageMode, defaultMode, shapeMode and
     * ratioMode to decide how to restore the screen.
     */
    final int framesMode = 1;
    final int effectsMode = 2;
    private int homeMode = 4;     //  Leaves the activity on back press.
    private int collageMode = 6;
    private int defaultMode = 5;
    final int shapeMode = 15;
    final int ratioMode = 16;     //  Mode for editing ratio.
    final int textMode = 14;
    final int stickerMode = 13;
    /**
     * Paths of the photos to place. LoadImagesTask fills it from imageList, a result with request
     * code 1 refills it, and every back press clears it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    public int currentIndex;
    public ArrayList<String> imageList;
    /**
     * LoadImagesTask adds one entry per path. Every entry is that task's single FrameImageView, so
     * the null checks in the layout step pass whenever the list reaches that index.
     */
    ArrayList<FrameImageView> collageViews = new ArrayList<>();
    private EditableImageView selectedView;
    private int frameIndex;
    /**
     * Labels for the font list. Position n maps to the asset fonts/font(n+1).ttf, both in the
     * click handler and in FontListAdapter, so these 18 entries must stay matched to both.
     */
    String fontNames[] = {"Font 1", "Font 2", "Font 3", "Font 4", "Font 5", "Font 6",
            "Font 7", "Font 8", "Font 9", "Font 10", "Font 11", "Font 12", "Font13", "Font14", "Font15",
            "Font16", "Font17", "Font18"};
    /**
     * Same weights as the inline grayscale sums in applyFilter cases 7 to 12, where 0.3·R + 0.59·G
     * + 0.11·B turns a pixel into one gray level.
     */
    final double redWeight = 0.3;
    final double greenWeight = 0.59;
    final double blueWeight = 0.11;


    /**
     * Returns the smaller side, or height on a tie, when the two sides are equal anyway. onCreate
     * and the ratio icons use it to make mainFrame a square that fits the root layout.
     */
    private int minSide(int width, int height){
        if(width < height){
            return width;
        }
        return height;
    }

    // Computes the sample size used to decode scaled images from storage.
    private int calculateSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int scaleFactor = 10;

        // The longer side is divided by reqSize and rounded. A 3000x4000 portrait with reqSize
        // 1000 gives 4. A photo shorter than half of reqSize rounds to 0, which the decoder treats
        // as 1, meaning full size, and the decoder may round other values down to a power of two.
        if (width >= height) {    // For landscape images
            scaleFactor = Math.round((float) width / reqSize);
        } else if (height > width){    // For portrait images
            scaleFactor = Math.round((float) height / reqSize);
        }
        System.out.println("scaleFactor:"+scaleFactor);
        return scaleFactor;

    }

    /**
     * Scales the bitmap so its longer side becomes requiredSize, and the shorter side is computed
     * as side / (long / requiredSize) and truncated, which keeps the aspect ratio. Example:
     * 1000x500 with 720 becomes 720x360, and a square becomes requiredSize on both sides.
     * Filtering smooths the downscaled result.
     */
    private Bitmap scaleToFit(Bitmap inputBitmap, float requiredSize) {

        int scaledHeight;
        int scaledWidth;
        float bitmapWidth = (float) inputBitmap.getWidth();
        float bitmapHeight = (float) inputBitmap.getHeight();

        Log.v("Pictures", "Width and height are " + bitmapWidth + "--"
                + bitmapHeight);
        float originalSize = requiredSize;
        Log.v("Pictures", "Width and height are " + originalSize + "--"
                + originalSize);

        if(bitmapWidth > bitmapHeight){
            scaledWidth = (int) originalSize;
            scaledHeight = (int) (bitmapHeight / (bitmapWidth / originalSize));
        }else if(bitmapHeight > bitmapWidth){
            scaledHeight = (int) originalSize;
            scaledWidth = (int) (bitmapWidth / (bitmapHeight / originalSize));
        }
        else{
            scaledWidth = (int) originalSize;
            scaledHeight = (int) originalSize;
        }

        Log.v("Pictures", "after scaling Width and height are " + scaledWidth + "--"
                + scaledHeight);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(inputBitmap, scaledWidth, scaledHeight, true);

        return scaledBitmap;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds set, only fills options with the
     * width and height, which calculateSampleSize turns into a sample size. The second decodes the
     * pixels at that size. The result is null when the file can't be decoded, and both
     * LoadImagesTask and addImageLayer skip null bitmaps.
     */
    private Bitmap decodeSampledBitmap(String imagepath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagepath, options);

        // Calculate sample sizes
        if (displayWidth == 320 && displayHeight == 480){
            options.inSampleSize = calculateSampleSize(options, lowDecodeSize);
            System.out.println("options.inSampleSize : iff" + options.inSampleSize);
        } else {
            options.inSampleSize = calculateSampleSize(options, maxDecodeSize);
            System.out.println("options.inSampleSize : else" + options.inSampleSize);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagepath, options);

    }

    /**
     * Adds one photo as an EditableImageView layer filling mainFrame. The photo is scaled so its
     * longer side is displayWidth/1.5 (720 on a 1080-wide screen), given a 5-pixel white border
     * with a shadow, and passed to setLayer together with the degree, position and scale chosen by
     * LoadImagesTask. A null image adds nothing.
     */
    private void addImageLayer(Bitmap image,int degree,float x,float y, float scale){
        if (image == null) return;
        final EditableImageView layer = new EditableImageView(getApplicationContext());
        // addShadowBorder recycles the scaled bitmap it is given and returns a new one that is 10
        // pixels larger each way, so 720x540 becomes 730x550.
        layer.setLayer(addShadowBorder(scaleToFit(image, displayWidth/1.5f),5, Color.WHITE),degree,x,y,scale);

        // The listener ties the layer to the screen. Removal takes it out of mainFrame, selection
        // makes it editorView and shows the photo tool bar, and stopping an edit takes the current
        // selection out of edit state.
        layer.setOperationListener(new EditableImageView.OperationListener() {
            @Override
            public void onRemoved() {
                mainFrame.removeView(layer);
            }

            @Override
            public void onSelected(EditableImageView imageView) {
                setSelectedView( imageView );
                // A touched photo brings up the image tool bar in place of the bottom menu.
                imageTouchLayout.setVisibility( View.VISIBLE );
                bottomMainLayout.setVisibility( View.INVISIBLE );
            }

            @Override
            public void onEditStopped(EditableImageView view) {

                if( selectedView != null ) {
                    selectedView.setInEdit( false );
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainFrame.addView(layer, layoutParams);
        layer.invalidate();
        // Selecting the new layer makes it editorView, so the image tools reach it at once. The
        // lines after this take it out of edit again, so it ends up selected but not being edited.
        setSelectedView( layer );
        mainFrame.invalidate();
        layer.invalidate();
        if( selectedView != null ) {
            selectedView.setInEdit( false );
        }
    }

    /**
     * Keeps at most one layer in edit: the old selection leaves edit state before the new one
     * enters it. imageView must not be null, because it is dereferenced right after being stored.
     */
    private void setSelectedView( EditableImageView imageView ) {
        if( selectedView != null ) {
            selectedView.setInEdit( false );
        }
        this.selectedView = imageView;
        selectedView.setInEdit( true );
        // The image tools (frame, effects, crop, rotate, flip) work on the selected layer.
        editorView = imageView;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It neither flushes nor closes either stream, so
     * the callers close both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Draws the text once into a bitmap and adds it to mainFrame as a movable layer that ends up
     * selected and in edit. The text is drawn at 100 px in borderColor with the given typeface,
     * and a null typeface gives the default font. Any failure, such as a bitmap allocation error,
     * is swallowed and no layer is added.
     */
    private void addTextLayer(String text, Typeface typeface) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(100);
            paint.setTypeface(typeface);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(borderColor);

            // The baseline sits one ascent below the top, so the glyphs start inside the bitmap.
            // Example: ascent -93 and descent 24 give baseline 93 and height 24 + 93 + 50 = 167,
            // leaving 50 px spare at the bottom. The width is the measured advance of the text,
            // rounded.
            float baseline = (int) (-paint.ascent() + 0.5f);
            int width = (int) (paint.measureText(text) + 0.5f);
            int height = (int) (paint.descent() + baseline + 50f);


            // Empty text would give width 0, which createBitmap rejects. The dialog's OK button
            // only calls this method with text of length at least 1.
            Bitmap bmp_ = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bmp_);
            cvs.drawText(text, 0, baseline, paint);

            final EditableImageView layer = new EditableImageView(getApplicationContext());
            layer.setBitmap( bmp_ );

            // Unlike photo layers, selecting a text layer makes it editorView but does not bring
            // up the photo tool bar.
            layer.setOperationListener(new EditableImageView.OperationListener() {
                @Override
                public void onRemoved() {
                    mainFrame.removeView(layer);
                }

                @Override
                public void onSelected(EditableImageView imageView) {
                    setSelectedView( imageView );
                }

                @Override
                public void onEditStopped(EditableImageView view) {
                    if( selectedView != null ) {
                        selectedView.setInEdit( false );
                    }
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
            mainFrame.addView(layer, layoutParams);
            layer.invalidate();
            setSelectedView( layer );

        } catch (Exception e1) {
        }
    }

    /**
     * Opens a colour picker that starts at borderColor. The chosen colour becomes mainImage's
     * background and its image is cleared so the colour shows. The colour is also stored in
     * borderColor, which sets the colour of the next text layer.
     */
    private void pickBorderColor() {
        ColorPickerDialog borderDialog = new ColorPickerDialog(this, borderColor, new ColorPickerDialog.ColorPickListener() {
            @Override
            public void onColorPicked(Integer color) {
                borderColor = color;
                mainImage.setBackgroundColor(color);
                mainImage.setImageResource(0);
                mainImage.setImageBitmap(null);
            }
        });
        borderDialog.setTitle("Pick a Boarder color");
        borderDialog.show();
    }

    /**
     * Writes bmp as a PNG into a scrapbook folder under external storage when that is mounted,
     * otherwise under the app's files directory, then asks the media scanner to index it.
     * savedFile is assigned before the write, so it names the target even when writing fails, and
     * errors are only printed.
     */
    private void saveScrapbookImage(Bitmap bmp) {
        File positionImageHere = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory() : getFilesDir();
        scrapbookDir = new File(positionImageHere.getAbsolutePath() + "/Wonder Photo Editor/scrapbook");
        scrapbookDir.mkdirs();
        // Names carry a random number from 0 to 9999. A file already holding that name is deleted
        // first, so a repeated number replaces an earlier save.
        final Random generate = new Random();
        int val = generate.nextInt(10000);
        final String imageName = "scrapbook-" + val + ".png";
        savedFile = new File(scrapbookDir, imageName);

        if (savedFile.exists()) {
            savedFile.delete();

        }
        try {

            final FileOutputStream out = new FileOutputStream(savedFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scanning makes the new file visible to gallery apps, and the completion callback does
        // nothing.
        MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                    }
                });
    }

    /**
     * Builds the add-text dialog. The input is mirrored into a preview, the font button opens a
     * list of 18 fonts, and the colour button sets borderColor. OK turns non-empty input into a
     * layer through addTextLayer, using the current selectedFont and borderColor.
     */
    private void showTextDialog() {

        final Dialog textDialog = new Dialog(appContext);
        // With the title feature removed, the later setTitle call shows nothing.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        textDialog.setContentView(R.layout.addtext_dilouge);
        textDialog.setTitle("Enter Your Text");
        textPreview = (TextView) textDialog.findViewById(R.id.textpreview);

        ImageView okButton = (ImageView) textDialog.findViewById(R.id.dialogButtonOK);
        ImageView clButton = (ImageView) textDialog.findViewById(R.id.cancle);
        ImageView colorButton = (ImageView) textDialog.findViewById(R.id.color);
        ImageView fontButton = (ImageView) textDialog.findViewById(R.id.fonts);
        textInput = (EditText) textDialog.findViewById(R.id.name);

        // Loading Image from resource folder and converting into bitmap
        PictureHolder anImage1 = BitmapLoader.load(getResources(), R.raw.color_on_icon);
        Bitmap bitmap = iconTinter.toBitmap(anImage1, displayWidth / 9);
        Bitmap img1 = iconTinter.tint(bitmap, Color.WHITE);
        colorButton.setImageBitmap(img1);

        PictureHolder anImage2 = BitmapLoader.load(getResources(), R.raw.text_icon);
        Bitmap bitmap2 = iconTinter.toBitmap(anImage2, displayWidth / 9);
        Bitmap img2 = iconTinter.tint(bitmap2, Color.WHITE);
        fontButton.setImageBitmap(img2);

        PictureHolder anImage3 = BitmapLoader.load(getResources(), R.raw.close_icon);
        Bitmap bitmap3 = iconTinter.toBitmap(anImage3, displayWidth / 9);
        Bitmap img3 = iconTinter.tint(bitmap3, Color.WHITE);
        clButton.setImageBitmap(img3);

        PictureHolder anImage4 = BitmapLoader.load(getResources(), R.raw.ok_icon);
        Bitmap bitmap4 = iconTinter.toBitmap(anImage4, displayWidth / 9);
        Bitmap img4 = iconTinter.tint(bitmap4, Color.WHITE);
        okButton.setImageBitmap(img4);

        // Only onTextChanged does work: it copies the whole field into the preview after every
        // edit, so the preview always matches the input.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = textInput.getText().toString();
                textPreview.setText(temp);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //Select Font

        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font list opens as a dialog docked at the bottom of the screen.
                // FontListAdapter shows each row's name in its own font.
                final Dialog dialog = new Dialog(FinalClass.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layoutView = inflator.inflate(R.layout.listalert, null);
                dialog.setContentView(layoutView);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);

                ArrayAdapter<String> adapter = new FontListAdapter(FinalClass.this, R.layout.listtext, fontNames);
                lv.setAdapter(adapter);

                // Position n loads fonts/font(n+1).ttf from assets into selectedFont and closes
                // the list, and the preview then takes that typeface. A position past 17 leaves
                // selectedFont as it was, and the preview takes that value again.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
                            dialog.dismiss();

                        } else if (position == 1) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
                            dialog.dismiss();

                        } else if (position == 2) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
                            dialog.dismiss();

                        } else if (position == 3) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
                            dialog.dismiss();

                        } else if (position == 4) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
                            dialog.dismiss();

                        } else if (position == 5) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
                            dialog.dismiss();

                        } else if (position == 6) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font7.ttf");
                            dialog.dismiss();

                        } else if (position == 7) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
                            dialog.dismiss();

                        } else if (position == 8) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
                            dialog.dismiss();

                        } else if (position == 9) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font10.ttf");
                            dialog.dismiss();

                        } else if (position == 10) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
                            dialog.dismiss();

                        } else if (position == 11) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
                            dialog.dismiss();

                        } else if (position == 12) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
                            dialog.dismiss();

                        } else if (position == 13) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font14.ttf");
                            dialog.dismiss();

                        } else if (position == 14) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
                            dialog.dismiss();

                        } else if (position == 15) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
                            dialog.dismiss();

                        } else if (position == 16) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
                            dialog.dismiss();

                        } else if (position == 17) {
                            selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
                            dialog.dismiss();

                        }
                        textPreview.setTypeface(selectedFont);
                    }
                });
                dialog.show();
            }
        });

        // Only the length is checked, so whitespace counts as text. Empty input shows a toast and
        // keeps the dialog open.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (textInput.getText().toString().length() > 0) {
                    addTextLayer(textInput.getText().toString(),
                            selectedFont);
                    textDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Text",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        clButton.setOnClickListener(new View.OnClickListener() {   // Cancel option to cancel text addition...
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });


        // Text color picker...
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the shared borderColor, so the next text layer and the next background
                // picker start from this colour. Right now only the preview's text colour changes.
                ColorPickerDialog cropBorderColor = new ColorPickerDialog(FinalClass.this, borderColor, new ColorPickerDialog.ColorPickListener() {
                    @Override
                    public void onColorPicked(Integer color) {
                        borderColor = color;
                        textPreview.setTextColor(borderColor);
                    }
                });
                cropBorderColor.setTitle("Pick a color");
                cropBorderColor.show();

            }
        });

        textDialog.show();
    }

    // Applies the filter selected by filterType to the bitmap and stores the result in filteredBitmap.
    private void applyFilter(Bitmap img) {

        try {
         // Type 1 makes filteredBitmap the input bitmap itself, not a copy.
         if (filterType == 1) {					              // Original image
                filteredBitmap = img;
            } else if (filterType == 2) {
                // Types 2 and 3 fill a blank bitmap of the same size and config one pixel at a
                // time with getPixel and setPixel. A 1000x750 image takes 750,000 calls of each.
                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());

                GrayscaleFilter grayFilter = new GrayscaleFilter();
                for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                    for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                        int pixel = img.getPixel(pixelX, pixelY);
                        int nColor = grayFilter.filterRGB(pixelX, pixelY, pixel);
                        filteredBitmap.setPixel(pixelX, pixelY, nColor);
                    }
                }
            } else if (filterType == 3) {
                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());
                ChannelMixFilter redFilter = new ChannelMixFilter();
                redFilter.setIntoR(127);
                redFilter.setIntoG(0);
                redFilter.setIntoB(0);
                redFilter.setBlueGreen(0);
                redFilter.setGreenRed(0);
                redFilter.setRedBlue(0);
                for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                    for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                        int pixel = img.getPixel(pixelX, pixelY);
                        int nColor = redFilter.filterRGB(pixelX, pixelY, pixel);
                        filteredBitmap.setPixel(pixelX, pixelY, nColor);

                    }
                }
            } else if (filterType == 4) {
                // Type 4 is the same per-pixel pass as type 3, with only into-green set to 127. It
                // writes into a mutable ARGB_8888 copy of the input.
                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                ChannelMixFilter greenFilter = new ChannelMixFilter();
                greenFilter.setIntoR(0);
                greenFilter.setIntoG(127);
                greenFilter.setIntoB(0);
                greenFilter.setBlueGreen(0);
                greenFilter.setGreenRed(0);
                greenFilter.setRedBlue(0);
                for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                    for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                        int pixel = img.getPixel(pixelX, pixelY);
                        int nColor = greenFilter.filterRGB(pixelX, pixelY, pixel);
                        filteredBitmap.setPixel(pixelX, pixelY, nColor);

                    }
                }
            } else if (filterType == 5){
                // Type 5 runs the same filter over the packed pixel array three times, each pass
                // taking the output of the previous one, and then wraps the last array in a new
                // ARGB_8888 bitmap.
                o filter = new o();
                int[] apixels = AndroidUtils.bitmapToIntArray(img);
                for (int i = 0; i < 3; i++){
                    apixels = filter.filter(apixels, img.getWidth(), img.getHeight());
                }

                filteredBitmap = Bitmap.createBitmap(apixels, img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
            } else if (filterType == 6){
                // Type 6 makes a single pass over the packed pixels and wraps the returned array
                // in a new ARGB_8888 bitmap of the same size.
                e filter = new e();
                filteredBitmap = Bitmap.createBitmap(filter.filter(AndroidUtils.bitmapToIntArray(img), img.getWidth(), img.getHeight()), img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

            } else if (filterType == 7) {

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());

                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        alphaValue = Color.alpha(pixelValue);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        // Each pixel becomes one gray level; green and blue then get +110, clamped
                        // to 255, while red stays gray and alpha is kept. Example: (200,100,50)
                        // has gray 60 + 59 + 5.5 = 124.5, truncated to 124, so the output is
                        // (124,234,234).
                        int gray = (int) (0.3 * redValue + 0.59 * greenValue + 0.11 * blueValue);
                        redValue = gray;
                        greenValue = gray;
                        blueValue = gray;

                        redValue += 0;
                        if (redValue > 255)
                            redValue = 255;

                        greenValue += 0.4 * 0 + 110;
                        if (greenValue > 255)
                            greenValue = 255;

                        blueValue += 0.4 * 0 + 110;
                        if (blueValue > 255)
                            blueValue = 255;

                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue,
                                redValue, greenValue, blueValue));
                    }
                }

            } else if (filterType == 8 ){

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());
                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        alphaValue = Color.alpha(pixelValue);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        int gray = (int) (0.3 * redValue + 0.59 * greenValue + 0.11 * blueValue);
                        redValue = gray;
                        greenValue = gray;
                        blueValue = gray;
                        // Type 8 adds 110 to red and blue instead, so (200,100,50) becomes
                        // (234,124,234).
                        redValue += 0.4 * 0 + 110;
                        if (redValue > 255)
                            redValue = 255;

                        greenValue += 0;
                        if (greenValue > 255)
                            greenValue = 255;

                        blueValue += 0.4 * 0 + 110;
                        if (blueValue > 255)
                            blueValue = 255;

                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue,
                                redValue, greenValue, blueValue));
                    }
                }

            } else if (filterType == 9){

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());

                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        alphaValue = Color.alpha(pixelValue);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        int gray = (int) (0.3 * redValue + 0.59 * greenValue + 0.11 * blueValue);
                        redValue = gray;
                        greenValue = gray;
                        blueValue = gray;

                        redValue += 0;
                        if (redValue > 255)
                            redValue = 255;

                        // Type 9 adds only 50 to green, so a gray level of 124 becomes
                        // (124,174,124).
                        greenValue += 50;
                        if (greenValue > 255)
                            greenValue = 255;

                        blueValue += 0;
                        if (blueValue > 255)
                            blueValue = 255;

                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue,
                                redValue, greenValue, blueValue));
                    }
                }
            } else if (filterType == 10) {           //Invert Colors

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());
                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        alphaValue = Color.alpha(pixelValue);

                        // Each channel becomes 255 minus itself and alpha is kept, so (200,100,50)
                        // becomes (55,155,205).
                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue, 255 - redValue, 255 - greenValue, 255 - blueValue));
                    }
                }

            }  else if (filterType == 11) {
                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());

                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        alphaValue = Color.alpha(pixelValue);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        int gray = (int) (0.3 * redValue + 0.59 * greenValue + 0.11 * blueValue);
                        redValue = gray;
                        greenValue = gray;
                        blueValue = gray;
                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue, redValue, greenValue, blueValue));
                    }
                }

                // Type 11 grays the image, then draws it over itself through a colour filter:
                // saturation 0, then a matrix that scales blue by 0.8. Gray 124 becomes
                // (124,124,99).
                Canvas c = new Canvas(filteredBitmap);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);

                float[] mat = new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, .8f, 0, 0,
                        0, 0, 0, 1, 0
                };
                ColorMatrix tintMatrix = new ColorMatrix(mat);
                cm.postConcat(tintMatrix);

                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColorFilter(f);
                c.drawBitmap(filteredBitmap, 0, 0, paint);

            } else if (filterType == 12) {
                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());

                for (pixelX = 0; pixelX < img.getWidth(); pixelX++) {
                    for (pixelY = 0; pixelY < img.getHeight(); pixelY++) {
                        pixelValue = img.getPixel(pixelX, pixelY);
                        alphaValue = Color.alpha(pixelValue);
                        redValue = Color.red(pixelValue);
                        greenValue = Color.green(pixelValue);
                        blueValue = Color.blue(pixelValue);
                        int gray = (int) (0.3 * redValue + 0.59 * greenValue + 0.11 * blueValue);
                        redValue = gray;
                        greenValue = gray;
                        blueValue = gray;
                        filteredBitmap.setPixel(pixelX, pixelY, Color.argb(alphaValue, redValue, greenValue, blueValue));
                    }
                }

                Canvas c = new Canvas(filteredBitmap);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                // After desaturation each channel becomes 255·gray + alpha − 32640, clamped to
                // 0–255. For an opaque pixel that is 255·(gray − 127), so gray 127 or lower gives
                // 0 and gray 128 or higher gives 255: a black-and-white threshold at 128. Lower
                // alpha moves the threshold up.
                final float scale = 255f, shift = -32640f;
                float[] mat = new float[]{
                        scale, 0, 0, 1, shift,
                        0, scale, 0, 1, shift,
                        0, 0, scale, 1, shift,
                        0, 0, 0, 1, 0,
                };
                ColorMatrix matrixA = new ColorMatrix(mat);
                cm.postConcat(matrixA);

                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                Paint paintA = new Paint();
                paintA.setAntiAlias(true);
                paintA.setColorFilter(f);
                c.drawBitmap(filteredBitmap, 0, 0, paintA);
            } else if (filterType == 13) {

                int width, height;
                width = img.getWidth();
                height = img.getHeight();
                Bitmap filteredBitmap1;
                // Type 13 grays a copy with GrayscaleFilter. It then runs DoGFilter over that gray
                // copy, inverted and not normalised, with radii 0.5 and 4.5, and writes the output
                // into a second copy that becomes filteredBitmap.
                filteredBitmap1 = img.copy(Bitmap.Config.ARGB_8888, true);
                GrayscaleFilter grayFilter = new GrayscaleFilter();
                int[] pixels = new int[width * height];
                img.getPixels(pixels, 0, width, 0, 0, width, height);
                int[] activepix = grayFilter.filter(pixels, width, height);
                filteredBitmap1.setPixels(activepix, 0, width, 0, 0, width, height);
                filteredBitmap = filteredBitmap1.copy(Bitmap.Config.ARGB_8888, true);
                DoGFilter sketchFilter = new DoGFilter();
                sketchFilter.setNormalize(false);
                sketchFilter.setInvert(true);
                sketchFilter.setRadius1(1.0f - .5f);
                sketchFilter.setRadius2(4.5f);
                int[] epix = new int[width * height];
                filteredBitmap1.getPixels(epix, 0, width, 0, 0, width, height);
                int[] eactivepix = sketchFilter.filter(epix, width, height);
                filteredBitmap.setPixels(eactivepix, 0, width, 0, 0, width, height);

            }else if (filterType == 14) {   // Gamma correction

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());
                int width = img.getWidth();
                int height = img.getHeight();
                // Each table maps v to round(255·(v/255)^(1/0.6)). 0 and 255 stay fixed while
                // middle values darken, so 128 becomes 81. The three channel tables are identical.
                double gamma = 0.6;
                int[] gammaR = new int[256];
                int[] gammaG = new int[256];
                int[] gammaB = new int[256];
                for (int i = 0; i < 256; ++i) {
                    gammaR[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1. / gamma)) + 0.5));
                    gammaG[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1. / gamma)) + 0.5));
                    gammaB[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1. / gamma)) + 0.5));
                }

                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        int pixel = img.getPixel(x, y);
                        int alpha = Color.alpha(pixel);
                        int red = gammaR[Color.red(pixel)];
                        int green = gammaG[Color.green(pixel)];
                        int blue = gammaB[Color.blue(pixel)];

                        // set new pixel color to output bitmap
                        filteredBitmap.setPixel(x, y, Color.argb(alpha, red, green, blue));
                    }
                }
            } else if (filterType ==15){

                filteredBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), img.getConfig());
                // Type 15 builds a 3x3 kernel of zeros with -2 at the top left, 2 at the centre,
                // divisor 1 and offset 95. ConvolutionKernel.convolve leaves its output in the
                // static resultBitmap, which replaces the blank bitmap made just above.
                ConvolutionKernel kernel2 = new ConvolutionKernel(3);
                kernel2.fill(0.0);
                kernel2.kernel[0][0] = -2.0;
                kernel2.kernel[1][1] = 2.0;
                kernel2.divisor = 1.0;
                kernel2.offset = 95.0;
                ConvolutionKernel.convolve(img, kernel2);

                filteredBitmap = ConvolutionKernel.resultBitmap;


            } else if (filterType == 16) {

                // Types 16 to 21 share one pattern. The pixels are read into an array, the filter
                // runs with the setting given, and the result is written into a mutable ARGB_8888
                // copy of the input.
                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                g filter = new g();
                filter.c(0.2f);
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            }else if (filterType == 17) {

                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                 l filter = new l();
                filter.a(2);
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            } else if (filterType == 18) {

                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                p filter = new p();
                filter.a(0.2f);
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            } else if (filterType == 19) {

                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                q filter = new q();
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            } else if (filterType == 20) {

                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                k filter = new k();
                filter.a(200.f);
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            } else if (filterType ==21 ){

                filteredBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
                n filter = new n();
                int[] apixels = new int[img.getWidth() * img.getHeight() ];
                img.getPixels(apixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                int[] tempPixel = filter.filter(apixels,img.getWidth(),img.getHeight());
                filteredBitmap.setPixels(tempPixel, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

            }

        } catch (Exception e) {
            // A failure partway keeps whatever filteredBitmap held at that moment, which may be
            // the previous result or a partly filled bitmap, and processImageAsync then shows it.
            e.printStackTrace();
        }
    }

    /**
     * Opens the crop screen on the copy in tempFile with a 1:1 aspect. The cropLayout handler
     * writes that copy first, and onActivityResult case 101 decodes tempFile back as the layer's
     * new source.
     */
    private void startCropActivity() {

       Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", tempFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", 0);
        startActivityForResult(intent,101);

    }

    /**
     * Runs applyFilter on EditableImageView.sourceBitmap off the UI thread, with the spinner shown
     * before and closed after. The result goes to classicImageView and to editorView, which keeps
     * originalMatrix. When classicImageView is null nothing is updated, but the spinner still
     * closes.
     */
    private void processImageAsync() {

        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected String doInBackground(String... values) {
                applyFilter(EditableImageView.sourceBitmap);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                if (classicImageView != null) {
                    classicImageView.setImageBitmap(filteredBitmap);
                    editorView.setImageWithMatrix(filteredBitmap, originalMatrix);
                    editorView.invalidate();
                }
                progressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Adds a border with shadow.
     */
    protected Bitmap addShadowBorder(Bitmap source, int edgeLength, int borderColor) {
        // The canvas grows by edgeLength on every side, so a 720x540 photo with edge 5 gives
        // 730x550 and the photo lands at (5,5).
        final Bitmap curImage = Bitmap.createBitmap(source.getWidth() + edgeLength * 2, source.getHeight() + edgeLength * 2,
                Bitmap.Config.ARGB_8888);
        final Canvas cvs = new Canvas(curImage);

        final Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(edgeLength);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The shadow has radius 9.2, falls 9.1 px downward and is half-transparent black.
        paint.setShadowLayer(9.2f, 0.0f, 9.1f, Color.argb(128, 0, 0, 0));

        int top = (cvs.getHeight() - source.getHeight()) / 2;
        int left = (cvs.getWidth() - source.getWidth()) / 2;
        Rect bounds = new Rect(left, top, left + source.getWidth(), top + source.getHeight());
        RectF shape = new RectF(bounds);
        // The outline is drawn before the photo so its shadow falls beneath it, and again after
        // the photo so the white edge lies over the photo's border. The stroke straddles the
        // photo's edge, half outside it and half over it.
        cvs.drawRoundRect(shape, 0, 0, paint);
        cvs.drawBitmap(source, left, top, null);
        cvs.drawRoundRect(shape, 0, 0, paint);
        // The input is recycled here, so callers must not draw the bitmap they passed once this
        // method returns.
        source.recycle();
        return curImage;
    }

    //Overlay frames on Bitmap
    public Bitmap overlayFrame(Bitmap frame, Bitmap photo) {
        // Scales frame to photo's size, draws photo first and frame over it, so photo shows only
        // where frame is transparent. The frame handlers pass the frame and a copy of the photo,
        // which puts the frame on top. Passing the same bitmap twice yields the plain photo with
        // no frame.
        Bitmap scaledFrame = Bitmap.createScaledBitmap(frame, photo.getWidth(), photo.getHeight(), true);
        // RGB_565 has no alpha and a new bitmap starts zeroed, so any pixel that both photo and
        // frame leave transparent comes out black.
        Bitmap result = Bitmap.createBitmap(scaledFrame.getWidth(), scaledFrame.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(scaledFrame, 0, 0, null);
        // Only a hint to the runtime; a collection may or may not happen.
        Runtime.getRuntime().gc();
        return result;
    }

    //Save Bitmap to gallery
    public void saveCollage() {
        // Captures mainFrame with all its layers through the drawing cache, saves the result with
        // saveScrapbookImage and hands the same bitmap to ShareActivity1 through its static field.
        // The cache is turned off again once the bitmap has been taken from it.
        this.mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(this.mainFrame.getDrawingCache());
        this.mainFrame.setDrawingCacheEnabled(false);
        saveScrapbookImage(bitmap);
        ShareActivity1.sharedBitmap = bitmap;
    }

    /**
     * Shows bmp in the frames preview and in overlayClassicView. Each call attaches a new
     * GestureTransformListener to classicImageView and sets it fully opaque.
     */
    public void setClassicImage(Bitmap bmp) {
        classicImageView.setImageBitmap( bmp );
        classicImageView.setOnTouchListener(new GestureTransformListener());
        classicImageView.setAlpha(1.0f);
        overlayClassicView.setImage( bmp );
    }

    /**
     * Handles the results of the gallery, crop, effects and sticker activities.
     *
     * @param requestCode Request code passed to the creating activity
     * @param resultCode Result code indicating success or failure
     * @param intent Intent containing any data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK is handled, so a gallery, crop, effects or sticker screen that closes any
        // other way leaves the editor unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery photo: the content URI is copied into tempFile and then decoded at full
                // size as mainImage's picture, with its background colour cleared. A read failure
                // or an OutOfMemoryError is swallowed and the background stays as it was.
                case 5: //gallery
                    if (requestCode == 5) {
                        imageSource = 1;
                        previousTouchMode = 2;
                        try {
                            InputStream in = getContentResolver().openInputStream(intent.getData());
                            FileOutputStream out = new FileOutputStream(tempFile);
                            copyStream(in, out);
                            out.close();
                            in.close();
                            // photoPath starts as an empty string, not null, so this branch runs.
                            if (photoPath != null) {
                                try {

                                    photoPath = tempFile.getPath();
                                    loadedBitmap = BitmapFactory.decodeFile(photoPath);
                                    mainImage.setBackgroundColor(Color.TRANSPARENT);
                                    mainImage.setImageBitmap(loadedBitmap);
                                } catch (OutOfMemoryError e) {

                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    break;

                case 101: // crop result from crop activity
                    // The extra only has to be present. The cropped pixels are read from
                    // tempFile's path, the same file startCropActivity handed over, and without
                    // the extra the method returns at once.
                    String path = intent.getStringExtra("image-path");
                    if (path != null) {
                        // The crop replaces the shared source bitmap, so later frames and effects
                        // start from the cropped image.
                        EditableImageView.sourceBitmap = BitmapFactory.decodeFile( tempFile.getPath() );
                        editorView.setImageWithMatrix(EditableImageView.sourceBitmap, originalMatrix);
                        editorView.invalidate();
                    } else {
                        return;
                    }
                    break;

                // The effects result arrives through the static FxBitmapHolder.bitmap, the same
                // holder the effects button filled. The layer shows it with originalMatrix, and
                // the screen goes back to the photo tool bar in defaultMode.
                case 550: { //Image Effects
                    Bitmap effectBitmap = FxBitmapHolder.bitmap;
                    if (classicImageView != null) {
                        classicImageView.setImageBitmap(effectBitmap);
                        editorView.setImageWithMatrix(effectBitmap, originalMatrix);
                        editorView.invalidate();
                    }
                    zoomExitAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_exit);
                    dummyRelativeLayout.setVisibility(View.GONE);
                    mainFrame.setVisibility(View.VISIBLE);
                    mainImage.setVisibility(View.VISIBLE);
                    applyEffectsRelativeLayout.setVisibility(View.INVISIBLE);
                    applyEffectsRelativeLayout.setAnimation(zoomExitAnim);
                    actionBarLayout.setVisibility(View.VISIBLE);
                    layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                    imageTouchLayout.setAnimation(layoutUpAnim);
                    imageTouchLayout.setVisibility(View.VISIBLE);
                    applyRelativeLayout.setVisibility(View.INVISIBLE);
                    editState=defaultMode;

                    break;
                }

                // A background picked in GalleryActivity arrives as its static selectedBitmap and
                // replaces mainImage's picture. The background colour is cleared first so no
                // picked colour shows around it.
                case 560: // gallery
                    mainImage.setBackgroundColor(Color.TRANSPARENT);
                    mainImage.setImageBitmap(GalleryActivity.selectedBitmap);
                    break;

                // A sticker from FolderActivity1 arrives through its static stickerBitmap and
                // becomes a new selected layer. It is built like a text layer, so selecting it
                // later does not show the photo tool bar.
                case 561: { // sticker
                    Bitmap sticker = FolderActivity1.stickerBitmap;
                    final EditableImageView layer = new EditableImageView(getApplicationContext());
                    layer.setBitmap(sticker);

                    layer.setOperationListener(new EditableImageView.OperationListener() {
                        @Override
                        public void onRemoved() {
                            mainFrame.removeView(layer);
                        }

                        @Override
                        public void onSelected(EditableImageView imageView) {
                            setSelectedView(imageView);
                        }

                        @Override
                        public void onEditStopped(EditableImageView view) {
                            if( selectedView != null ) {
                                selectedView.setInEdit( false );
                            }
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    mainFrame.addView(layer, layoutParams);
                    layer.invalidate();
                    setSelectedView( layer );
                    break;
                }

                default:
                    break;
            }

            // Request code 1 reloads the path list from the arrayImage extra and resets both
            // indexes. It adds no layers; only LoadImagesTask, started from onCreate, places
            // photos.
            if(requestCode == 1){
                if(intent!=null){
                    imageList=intent.getStringArrayListExtra("arrayImage");
                }
                imagePaths.clear();
                // A result without the extra sets imageList to null, which leaves imagePaths
                // empty.
                if(imageList != null){
                    imagePaths.addAll(imageList);
                    selectedIndex = 0;
                    currentIndex = 0;
                }
            }
        }
    }

    /**
     * Back goes out one level at a time. An open panel (frames, collage, shape or ratio) closes
     * back to defaultMode, then an open photo tool bar closes, and only after that does the screen
     * return to MainLaunchActivity. Modes without a branch of their own, such as textMode and
     * stickerMode, fall through to the last two branches.
     */
    @Override
    public void onBackPressed() {

        // Paths are dropped on every back press, whichever branch runs below.
        imagePaths.clear();
        layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
        layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
        doneLayoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_down );
        doneLayoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
        zoomExitAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_exit );
        zoomEnterAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_enter );

        if (editState == homeMode )
        {
            super.onBackPressed();
        } else if (editState == 1 )
        {
            // Frames panel (editState 1, framesMode): drops the preview overlay without committing
            // the frame, as cancelView does, and brings back the photo tool bar.
            mainFrame.removeView(overlayClassicView);
            editorView.invalidate();
            mainImage.setVisibility( View.VISIBLE );
            dummyRelativeLayout.setVisibility( View.GONE );
            mainFrame.setVisibility( View.VISIBLE );
            collageScrollView2.startAnimation(pushLeftInAnim);
            collageScrollView2.setVisibility(View.INVISIBLE);
            applyRelativeLayout.setAnimation( zoomExitAnim );
            imageTouchLayout.setVisibility( View.VISIBLE );
            actionBarLayout.setVisibility( View.VISIBLE );
            titleText.setVisibility( View.VISIBLE );
            titleText.setText( "Photo Collage" );
            backImage.setVisibility( View.VISIBLE );
            okButtonImage.setVisibility( View.VISIBLE );
            applyRelativeLayout.setVisibility( View.INVISIBLE );
            editState = defaultMode;
        } else if( editState == collageMode)
        {
            // Collage panel: slides it away and restores the main bottom menu.
            collageScrollView1.startAnimation(pushLeftInAnim);
            collageScrollView1.setVisibility(View.INVISIBLE);
            bottomMainLayout.setVisibility( View.VISIBLE );
            actionBarLayout.setVisibility( View.VISIBLE );
            titleText.setVisibility( View.VISIBLE );
            titleText.setText( "Photo Collage" );
            backImage.setVisibility( View.VISIBLE );
            okButtonImage.setVisibility( View.VISIBLE );
            editState = defaultMode;

        }else if( editState == shapeMode ){

            bottomMainLayout.setVisibility( View.VISIBLE );
            applyRelativeLayout.setVisibility( View.INVISIBLE );
            titleText.setVisibility( View.VISIBLE );
            actionBarLayout.setVisibility( View.VISIBLE );
            titleText.setText( "Photo Collage" );
            backImage.setVisibility( View.VISIBLE );
            okButtonImage.setVisibility( View.VISIBLE );
            editState = defaultMode;

        } else if ( editState == ratioMode)
        {
            // Ratio panel: closes it, and the frame size chosen there stays.
            ratioScrollView.startAnimation(pushLeftInAnim);
            ratioScrollView.setVisibility(View.INVISIBLE);
            bottomMainLayout.setVisibility( View.VISIBLE );
            applyRelativeLayout.setVisibility( View.INVISIBLE );
            titleText.setVisibility( View.VISIBLE );
            actionBarLayout.setVisibility( View.VISIBLE );
            titleText.setText( "Photo Collage" );
            backImage.setVisibility( View.VISIBLE );
            okButtonImage.setVisibility( View.VISIBLE );
            editState = defaultMode;

        } else if (imageTouchLayout.getVisibility() == View.VISIBLE)
        {
            // With no panel open but the photo tool bar showing, back takes the layer out of edit,
            // swaps the tool bar for the main menu and clears the highlight on all four menu
            // buttons.
            if( selectedView != null ) {
                selectedView.setInEdit( false );
            }

            imageTouchLayout.setAnimation(layoutDownAnim);
            imageTouchLayout.setVisibility(View.INVISIBLE);
            bottomMainLayout.setAnimation(layoutUpAnim);
            bottomMainLayout.setVisibility(View.VISIBLE);
            ratioLayout.setBackgroundColor(getResources().getColor(R.color.Transparent));
            framesLayout.setBackgroundColor(getResources().getColor(R.color.Transparent));
            textLayout.setBackgroundColor(getResources().getColor(R.color.Transparent));
            stickersLayout.setBackgroundColor(getResources().getColor(R.color.Transparent));
            ratioScrollView.setVisibility(View.INVISIBLE);
            collageScrollView1.setVisibility(View.INVISIBLE);
            actionBarLayout.setVisibility( View.VISIBLE );
            titleText.setText( "Photo Collage" );
            backImage.setVisibility( View.VISIBLE );
            okButtonImage.setVisibility( View.VISIBLE );
        } else {

            // Otherwise the screen leaves for MainLaunchActivity. CLEAR_TOP removes any activities
            // above an existing instance of it in the task, and this screen finishes.
            Intent intent = new Intent(this, MainLaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();

            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Binds every view, tints all icons, sizes mainFrame once layout is known and installs every
     * click handler. It then starts LoadImagesTask, which places the photos named in the
     * arrayImage extra.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.finalclass );
        settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        settingsEditor = settings.edit();

        appContext = this;
        // && binds tighter than ||, so the interstitial shows when alternateAds is off and
        // adCounter is 0, or when alternateAds is on and adCounter is above 0. Even then it shows
        // only when one exists and is loaded.
        if (!MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter == 0 || MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter > 0) {
            if(MainLaunchActivity.interstitialAd!=null){
                if (MainLaunchActivity.interstitialAd.isLoaded()) {
                    MainLaunchActivity.interstitialAd.show();
                }
            }

        }

        progressDialog = new SpinnerDialog(this, R.mipmap.dailog_spinner);
        // A placeholder layer exists from the start, so the image tools have a target before any
        // layer is selected. It is not added to any layout here.
        editorView = new EditableImageView(getApplicationContext());

        ratioLayout = (LinearLayout) findViewById( R.id.ratio_layout );
        ratioClickLayout = (LinearLayout) findViewById( R.id.ratio_clk );
        imageTouchLayout = (LinearLayout) findViewById( R.id.image_touch );

        addFrameLayout = (LinearLayout) findViewById( R.id.add_frame );
        addEffectsLayout = (LinearLayout) findViewById( R.id.add_effects );
        cropLayout = (LinearLayout) findViewById( R.id.add_crop );
        flipLeftLayout = (LinearLayout) findViewById( R.id.add_flipleft );
        flipRightLayout = (LinearLayout) findViewById( R.id.add_flipright );
        flipHorizontalLayout = (LinearLayout) findViewById( R.id.add_horizontal );
        flipVerticalLayout = (LinearLayout) findViewById( R.id.add_vertical );

        ratioLayoutImage = (ImageView) findViewById( R.id.ratio_layout_image );
        framesImage = (ImageView) findViewById( R.id.frames_image );
        textImage = (ImageView) findViewById( R.id.text_image );
        stickersImage = (ImageView) findViewById( R.id.stickers_image );
        addFrameImage = (ImageView) findViewById( R.id.add_frame_image );
        addEffectsImage = (ImageView) findViewById( R.id.add_effects_image );
        cropImage = (ImageView) findViewById( R.id.add_crop_image );
        flipLeftImage = (ImageView) findViewById( R.id.add_flipleft_image );
        flipRightImage = (ImageView) findViewById( R.id.add_flipright_image );
        flipHorizontalImage = (ImageView) findViewById( R.id.add_horizontal_image );
        flipVerticalImage = (ImageView) findViewById( R.id.add_vertical_image );

        ratioScrollView = (HorizontalScrollView) findViewById( R.id.ratio_view );

        progressImage = (ImageView) findViewById( R.id.main_progress );
        progressText = (TextView) findViewById( R.id.main_progress_text );

        // The spinner frames come from the background drawable, which must be set before it is
        // cast to AnimationDrawable. ShareTask starts and stops the animation.
        progressImage.setBackgroundResource( R.drawable.loading_web_animation );
        progressAnimation = (AnimationDrawable) progressImage.getBackground();
        leftScaleAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.leftscale );
        zoomEnterAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_enter );
        okButtonImage = (ImageView) findViewById( R.id.oktextn );
        titleText = (TextView) findViewById( R.id.textn );

        backImage = (ImageView) findViewById( R.id.back );
        actionBarLayout = (LinearLayout) findViewById( R.id.custom_actionbar );
        backgroundImage1 = (ImageView) findViewById( R.id.bg1 );
        backgroundImage2 = (ImageView) findViewById( R.id.bg2 );
        backgroundImage3 = (ImageView) findViewById( R.id.bg3 );
        backgroundImage4 = (ImageView) findViewById( R.id.bg4 );
        backgroundImage5 = (ImageView) findViewById( R.id.bg5 );
        backgroundImage6 = (ImageView) findViewById( R.id.bg6 );
        backgroundImage7 = (ImageView) findViewById( R.id.bg7 );
        backgroundImage8 = (ImageView) findViewById( R.id.bg8 );
        backgroundImage9 = (ImageView) findViewById( R.id.bg9 );
        backgroundImage10 = (ImageView) findViewById( R.id.bg10 );
        backgroundImage11 = (ImageView) findViewById( R.id.bg11 );
        backgroundImage12 = (ImageView) findViewById( R.id.bg12 );
        backgroundImage13 = (ImageView) findViewById( R.id.bg13 );
        backgroundImage14 = (ImageView) findViewById( R.id.bg14 );
        backgroundImage15 = (ImageView) findViewById( R.id.bg15 );
        backgroundImage16 = (ImageView) findViewById( R.id.bg16 );
        backgroundImage17 = (ImageView) findViewById( R.id.bg17 );
        classicImageView = (ClassicView) findViewById( R.id.imageclassic );
        layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
        layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
        dummyRelativeLayout = (RelativeLayout) findViewById( R.id.dummyrelative );
        applyEffectsRelativeLayout = (RelativeLayout) findViewById( R.id.applyRelativeforeffects );

        frame1View = (ImageView) findViewById( R.id.frame1 );
        frame2View = (ImageView) findViewById( R.id.frame2 );
        frame3View = (ImageView) findViewById( R.id.frame3 );
        frame4View = (ImageView) findViewById( R.id.frame4 );
        frame5View = (ImageView) findViewById( R.id.frame5 );
        frame6View = (ImageView) findViewById( R.id.frame6 );
        frame7View = (ImageView) findViewById( R.id.frame7 );
        frame8View = (ImageView) findViewById( R.id.frame8 );
        frame9View = (ImageView) findViewById( R.id.frame9 );
        frame10View = (ImageView) findViewById( R.id.frame10 );
        frame11View = (ImageView) findViewById( R.id.frame11 );
        frame12View = (ImageView) findViewById( R.id.frame12 );
        frame13View = (ImageView) findViewById( R.id.frame13 );
        frame14View = (ImageView) findViewById( R.id.frame14 );
        frame15View = (ImageView) findViewById( R.id.frame15 );
        frame16View = (ImageView) findViewById( R.id.frame16 );

        // The screen starts in defaultMode, so back, apply and cancel treat it as having no panel
        // open.
        editState = defaultMode;
        applyView = (ImageView) findViewById( R.id.apply );
        cancelView = (ImageView) findViewById( R.id.cancel );
        okTextView = (ImageView) findViewById( R.id.ok_text );
        cancelTextView = (ImageView) findViewById( R.id.cancel_text );
        applyEffectsView = (ImageView) findViewById( R.id.applyEffects );
        cancelEffectsView = (ImageView) findViewById( R.id.cancelEffects );
        applyRelativeLayout = (RelativeLayout) findViewById( R.id.applyRelative );

        bottomMainLayout = (LinearLayout) findViewById( R.id.bottomMainRelativeLayout );

        layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
        layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
        doneLayoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_down );
        doneLayoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
        slideLeftInAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.slide_left_in );
        slideRightOutAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.slide_right_out );
        layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
        layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
        doneLayoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_down );
        doneLayoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
        layoutUpAltAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
        layoutDownAltAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
        doneLayoutUpAltAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
        doneLayoutDownAltAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_down );

        // Seven icons. The click handler below has one branch for each index from 0 to 6.
        ratioIconIds = new int[]{R.raw.ratio_icon_11, R.raw.ratio_icon_21,
                R.raw.ratio_icon_12, R.raw.ratio_icon_32,
                R.raw.ratio_icon_23, R.raw.ratio_icon_43, R.raw.ratio_icon_34};

        String ratioNames[] = {"1:1", "2:1", "1:2", "3:2", "2:3", "4:3",
                "3:4", "4:5", "5:7", "16:9", "9:16"};

        displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;


        iconTinter = new BitmapProcessor();
        PictureHolder anImage1 = null;

        // views and iconIds are parallel arrays of 21 entries each: icon number i goes to view
        // number i, so adding or reordering an entry needs the same change in both. The icons are
        // drawn at a fourteenth of the display width, 77 px on a 1080-wide screen.
        ImageView[] views = {ratioLayoutImage, framesImage, textImage, stickersImage,
                addFrameImage, addEffectsImage, cropImage, flipLeftImage, flipRightImage,
                flipHorizontalImage, flipVerticalImage, backgroundImage16, okButtonImage,
                backImage, okTextView, cancelTextView, applyView, cancelView,
                applyEffectsView, cancelEffectsView, frame1View};
        Bitmap bitmap = null;
        Bitmap img;
        int[] iconIds = {R.raw.ratio_icon, R.raw.baground_icon, R.raw.text_icon, R.raw.stickers_icon,
                R.raw.frames_icon, R.raw.effects_icon, R.raw.crop_icon, R.raw.tools_rotate_left_icon, R.raw.tools_rotate_right_icon,
                R.raw.flip_horizontal_icon, R.raw.flip_vertical_icon, R.raw.colorpicker_on_icon, R.raw.save_icon, R.raw.back_icon,
                R.raw.ok_icon, R.raw.close_icon, R.raw.ok_icon, R.raw.close_icon, R.raw.ok_icon, R.raw.close_icon, R.raw.noframe_icon
        };


        // Loading Image from resource folder and converting into bitmap
        for (int counter = 0; counter < iconIds.length; counter++) {
            anImage1 = BitmapLoader.load(getResources(), iconIds[counter]);
            bitmap = iconTinter.toBitmap(anImage1, displayWidth / 14);
            img = iconTinter.tint(bitmap, Color.WHITE);
            views[counter].setImageBitmap(img);
        }

        // Calls setborder(true) on the placeholder layer, and onResume repeats the call.
        if(editorView != null)
        editorView.setborder(true);

        // tempFile is placed at the root of external storage when that is mounted, otherwise in
        // the app's private files directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        mainImage = (ImageView) findViewById( R.id.main_image );
        dummyImage = (ImageView) findViewById( R.id.dummy_image );

        rootLayout = (RelativeLayout) findViewById( R.id.rootview );

        // Tapping the background ends editing: the layer leaves edit state and the photo tool bar
        // slides down as the main menu slides up.
        mainImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( selectedView != null ) {
                    selectedView.setInEdit( false );
                }
                imageTouchLayout.clearAnimation();
                imageTouchLayout.setAnimation(layoutDownAnim);
                imageTouchLayout.setVisibility(View.INVISIBLE);
                bottomMainLayout.setAnimation(layoutUpAnim);
                bottomMainLayout.setVisibility(View.VISIBLE);
            }
        } );



        overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout = (RelativeLayout) findViewById( R.id.li );
        targetSize = new Point();
        paint = new Paint();

        pushRightInAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.push_right_in2 );
        pushLeftInAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.push_left_in2 );
        screenMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels;


        // targetSize is 1/1.4 of the screen width by 1/1.25 of its height, so 771x1536 on a
        // 1080x1920 screen.
        targetSize.set((int) ( screenWidth/1.4 ), (int) ( screenHeight/1.25) );
        stickersLayout = (LinearLayout) findViewById(R.id.stickers);
        textLayout = (LinearLayout) findViewById(R.id.text);
        framesLayout = (LinearLayout) findViewById(R.id.frames);
        collageScrollView1 = (HorizontalScrollView) findViewById(R.id.collageH1);
        collageScrollView2 = (HorizontalScrollView) findViewById(R.id.collageH2);
        bottomScrollView = (HorizontalScrollView) findViewById(R.id.linear13);
        backgroundsLayout1 = (LinearLayout) findViewById(R.id.bgs1);
        backgroundsLayout2 = (LinearLayout) findViewById(R.id.bgs);
        menuLayout = (LinearLayout) findViewById(R.id.linear1);
        mainFrame = (FrameLayout) findViewById(R.id.main_relative);

        // Paths arrive in the arrayImage extra, and LoadImagesTask copies them into imagePaths.
        Intent intent = getIntent();
        if (intent != null) {
            imagePaths.clear();
            imageList = intent.getStringArrayListExtra("arrayImage");
        }

        // Measured sizes exist only after the first layout pass, so sizing waits for a global
        // layout callback. mainFrame becomes a square of the root's smaller side, with a left
        // margin of a third of the spare width and a top margin of the spare height over 2.5, so a
        // 1080x1500 root gives 1080x1080 at (0,168). dummyRelativeLayout gets the same params and
        // occupies the same place.
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the sizing runs once and the ratio
                // icons take over later changes.
                mainFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = rootLayout.getMeasuredHeight();
                int measuredWidth = rootLayout.getMeasuredWidth();
                layoutSize = minSide(measuredWidth, measuredHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                layoutParams.setMargins((measuredWidth - layoutSize) /3 , (int) ((measuredHeight - layoutSize) / 2.5f), 0, 0 );
                mainFrame.setLayoutParams( layoutParams );
                dummyRelativeLayout.setLayoutParams( layoutParams );
            }
        });

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The shared params give each ratio icon a 10 px margin on every side.
        iconParams.setMargins(10, 10, 10, 10);

        ratioClickLayout.removeAllViews();

        // One tinted ImageView per ratio icon, drawn at a ninth of the display width. Each click
        // handler captures its own index in position.
        for (int i = 0; i < ratioIconIds.length; i++) {
            ImageView iconImageView = new ImageView( getApplicationContext() );
            anImage1 = BitmapLoader.load(getResources(), ratioIconIds[i]);
            bitmap = iconTinter.toBitmap(anImage1, displayWidth / 9);
            img = iconTinter.tint(bitmap, Color.WHITE);
            iconImageView.setImageBitmap(img);
            iconImageView.setLayoutParams(iconParams);
            ratioClickLayout.addView(iconImageView);

            final int position = i;

            iconImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The highlight moves from previousRatioIndex to the tapped icon.
                    selectedRatioIndex = position;
                    ratioClickLayout.getChildAt( previousRatioIndex ).setBackgroundResource(R.color.Transparent);
                    ratioClickLayout.getChildAt( selectedRatioIndex ).setBackgroundResource(R.color.bgcolor);
                    previousRatioIndex = selectedRatioIndex;

                    // Every index keeps mainFrame a square of the smaller root side with a left
                    // margin of a third of the spare width, and changes only the vertical margins.
                    // With a 1080x1500 root the spare height is 420. Index 0 uses height/6 (250)
                    // above and below, index 1 spare/1.5 (280), index 2 spare/1.1 (381), index 3
                    // spare/3 (140), index 4 spare/4 (105) above and spare/3.5 (120) below, index
                    // 5 spare/6 (70) and index 6 spare/2 (210).
                    if(selectedRatioIndex == 0){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int) (measuredHeight / 6.0f), 0, (int)(measuredHeight / 6.0f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 1){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize) / 1.5f), 0, (int)((measuredHeight - layoutSize) / 1.5f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 2){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize)/1.1f), 0, (int)((measuredHeight - layoutSize)/1.1f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 3){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize)/3f), 0, (int)((measuredHeight - layoutSize)/3f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 4){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize)/4f), 0, (int)((measuredHeight - layoutSize)/3.5f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 5){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize)/6f), 0, (int)((measuredHeight - layoutSize)/6f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                    if(selectedRatioIndex == 6){
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        int measuredWidth = rootLayout.getMeasuredWidth();
                        layoutSize = minSide(measuredWidth, measuredHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
                        layoutParams.setMargins((measuredWidth - layoutSize) /3, (int)((measuredHeight - layoutSize)/2f), 0, (int)((measuredHeight - layoutSize)/2f) );
                        mainFrame.setLayoutParams( layoutParams );
                        mainFrame.invalidate();

                    }
                }
            });
        }

        // Opening the ratio panel closes the collage panel if it is showing, highlights the last
        // chosen ratio again and sets ratioMode, which tells back how to close it.
        ratioLayout.setOnClickListener(new View.OnClickListener() { // Click listener on ratio layout button

            @Override
            public void onClick(View v) {

                if(collageScrollView1.getVisibility()==View.VISIBLE){
                    collageScrollView1.startAnimation(pushLeftInAnim);
                    collageScrollView1.setVisibility(View.INVISIBLE);
                }
                if(ratioScrollView.getVisibility()==View.INVISIBLE){
                    ratioScrollView.startAnimation(pushRightInAnim);
                    ratioScrollView.setVisibility(View.VISIBLE);
                }
                ratioClickLayout.getChildAt(previousRatioIndex).setBackgroundResource(R.color.bgcolor);
                editState=ratioMode;
            }
        });

        // Places the photos from the extra as layers.
        new LoadImagesTask().execute();

        applyEffectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applies only in effectsMode. It starts the filter in the background and restores
                // the photo tool bar at once, and the layer updates when the task ends.
                if(editState==effectsMode){

                    processImageAsync();
                    zoomExitAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_exit );
                    dummyRelativeLayout.setVisibility( View.GONE );
                    mainFrame.setVisibility( View.VISIBLE );
                    mainImage.setVisibility( View.VISIBLE );
                    applyEffectsRelativeLayout.setVisibility( View.INVISIBLE );
                    applyEffectsRelativeLayout.setAnimation( zoomExitAnim );

                    actionBarLayout.setVisibility( View.VISIBLE );
                    layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
                    imageTouchLayout.setAnimation(layoutUpAnim);
                    imageTouchLayout.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setVisibility( View.INVISIBLE );
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility( View.VISIBLE );
                    editState = defaultMode;

                }
            }
        });

        // Cancel effects
        cancelEffectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling effects removes the overlay preview and resets overlayState, without
                // touching the layer's bitmap.
                if (editState == effectsMode) {
                    overlayState = 0;
                    mainFrame.removeView(overlayClassicView);
                    editorView.invalidate();
                    zoomExitAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_exit );
                    applyEffectsRelativeLayout.setVisibility( View.INVISIBLE );
                    applyEffectsRelativeLayout.setAnimation( zoomExitAnim );
                    applyRelativeLayout.setVisibility( View.INVISIBLE );
                    layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
                    imageTouchLayout.setAnimation(layoutUpAnim);
                    imageTouchLayout.setVisibility( View.VISIBLE );
                    dummyRelativeLayout.setVisibility( View.GONE );
                    mainFrame.setVisibility( View.VISIBLE );
                    mainImage.setVisibility( View.VISIBLE );
                    actionBarLayout.setVisibility( View.VISIBLE );
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility( View.VISIBLE );
                    editState = defaultMode;
                }
            }
        });

        okButtonImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The selected layer leaves edit state before ShareTask exports mainFrame.
                if( selectedView != null ) {
                    selectedView.setInEdit( false );
                }
                new ShareTask().execute();
            }
        });

       // Opens the frames panel for editorView. The canvas is hidden behind dummyRelativeLayout,
       // the frame strip slides in and editState becomes framesMode. setClassicImage loads the
       // layer's current source into the preview, and the frame taps below only change that
       // preview until applyView commits.
       addFrameLayout.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               if( editorView == null ){
                   Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();

               } else {

                   previousTouchMode=2;
                   touchMode=2;
                   mainImage.setVisibility( View.INVISIBLE );
                   dummyRelativeLayout.setVisibility( View.VISIBLE);
                   mainFrame.setVisibility( View.INVISIBLE );
                   dummyImage.setBackgroundColor(getResources().getColor(R.color.filter_color_grey_light));
                   frameState = 0;

                   layoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_up );
                   doneLayoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
                   layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
                   zoomExitAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_exit );
                   zoomEnterAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_enter );
                   applyRelativeLayout.setVisibility( View.VISIBLE );
                   applyRelativeLayout.setAnimation( zoomEnterAnim );
                   okButtonImage.setVisibility( View.GONE );
                   backImage.setVisibility( View.GONE );
                   titleText.setVisibility( View.VISIBLE );
                   titleText.setAnimation ( layoutUpAnim );
                   titleText.setText( "Frames" );
                   collageScrollView2.startAnimation(pushRightInAnim);
                   collageScrollView2.setVisibility(View.VISIBLE);

                   editState = framesMode;
                   pickedBitmap = EditableImageView.sourceBitmap;

                   setClassicImage( pickedBitmap );

               }
           }
       } );

        // Crop the selected image
        cropLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The source is compressed to PNG in memory and copied into tempFile, so the crop
                // screen can read it by path; for PNG the quality value 0 has no effect. Any
                // failure is swallowed and the crop screen is not opened.
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    EditableImageView.sourceBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    byte[] byteArray = stream.toByteArray();
                    ByteArrayInputStream in = new ByteArrayInputStream(byteArray);
                    FileOutputStream out = new FileOutputStream(tempFile);
                    try {
                        copyStream(in, out);
                    } finally {
                        out.close();
                    }
                    in.close();
                    startCropActivity();
                }catch (Exception e){
                }
            }
        });

        //  Rotate left
        flipLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The layer keeps its pivot at its picture's centre, so the photo turns in place.
                // Rotation builds up in 45° steps with no wrap, so eight taps reach 360.
                editorView.setPivotX(editorView.getWidth() / 2);
                editorView.setPivotY(editorView.getHeight() / 2);
                editorView.setRotation(editorView.getRotation() - 45f);

            }
        });
        //  Rotate right
        flipRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of rotate left: +45° per tap around the layer's centre.
                editorView.setPivotX(editorView.getWidth() / 2);
                editorView.setPivotY(editorView.getHeight() / 2);
                editorView.setRotation(editorView.getRotation() + 45f);


            }
        });
        //  Flip horizontal
        flipHorizontalLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap adds 180° about the Y axis, so odd tap counts show the layer mirrored
                // left to right and even counts restore it. The angle keeps growing rather than
                // wrapping.
                editorView.setRotationY(editorView.getRotationY() + 180f);
            }
        });
        //  Flip vertical
        flipVerticalLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the horizontal flip about the X axis: odd tap counts show the layer
                // upside down.
                editorView.setRotationX(editorView.getRotationX() + 180f);
            }
        });

        //Select background1
        backgroundImage1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one does not reset mainImage's background colour,
                // so a colour set by the picker can show where bg1 is transparent.
                mainImage.setColorFilter(0);
                mainImage.setImageResource(R.drawable.bg1);

            }
        });
        //Select background2
        backgroundImage2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the background colour first stops a colour picked earlier from showing
                // through transparent parts of the picture.
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg2);

            }
        });
        //Select background3
        backgroundImage3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg3);

            }
        });
        //Select background4
        backgroundImage4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg4);

            }
        });
        //Select background5
        backgroundImage5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg5);

            }
        });
        //Select background6
        backgroundImage6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg6);

            }
        });
        //Select background7
        backgroundImage7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg7);

            }
        });
        //Select background8
        backgroundImage8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg8);

            }
        });
        //Select background9
        backgroundImage9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg9);

            }
        });
        //Select background10
        backgroundImage10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg10);

            }
        });
        //Select background11
        backgroundImage11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg11);

            }
        });
        //Select background12
        backgroundImage12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg12);

            }
        });
        //Select background13
        backgroundImage13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg13);

            }
        });
        //Select background14
        backgroundImage14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg14);

            }
        });
        //Select background15
        backgroundImage15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainImage.setBackgroundColor(Color.TRANSPARENT);
                mainImage.setImageResource(R.drawable.bg15);

            }
        });
        // color picker image
        backgroundImage16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tile 16 carries the colour-picker icon in the icon table and opens
                // pickBorderColor instead of setting a picture.
                pickBorderColor();

            }
        });
        // Open Gallery on pressing backimage17
        backgroundImage17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tile 17 picks a background photo in GalleryActivity, which comes back as request
                // 560. setResult only sets the result this screen will return to its own caller.
                setResult(Activity.RESULT_OK);
                Intent i1 = new Intent(FinalClass.this, GalleryActivity.class);
                i1.putExtra("gallery", 6);
                startActivityForResult(i1, 560);
            }
        });
        frame1View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Frame tile 1 puts the unframed layer into currentBitmap and the preview, and
                // frameIndex 0 is what applyView commits for it.
                frameIndex = 0;
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(EditableImageView.sourceBitmap, EditableImageView.sourceBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame2View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tiles 2 to 16 decode drawable frameN, copy the layer's source so the shared
                // original stays unchanged, and lay the frame over the copy. The result goes to
                // editorView.currentBitmap and the preview but is not committed until apply.
                // frameIndex is the tile number minus one, from 1 for frame2 to 15 for frame16.
                frameIndex = 1;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame2);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // copy returns null when the copy can't be made. In that case only frameIndex
                // changes and the preview stays as it was.
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame3View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 2;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame3);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    // compositeBitmap is the same object just stored in editorView.currentBitmap,
                    // so the preview shows the same image as in the other tiles.
                    classicImageView.setImageBitmap( compositeBitmap );
                }
            }
        });

        frame4View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 3;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame4);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( compositeBitmap );
                }
            }
        });

        frame5View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 4;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame5);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame6View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 5;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame6);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame7View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 6;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame7);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame8View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 7;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame8);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame9View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 8;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame9);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame10View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 9;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame10);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame11View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 10;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame11);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame12View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 11;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame12);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame13View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 12;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame13);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame14View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 13;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame14);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame15View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 14;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame15);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        frame16View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frameIndex = 15;
                frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame16);
                compositeBitmap = EditableImageView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (compositeBitmap != null) {
                    compositeBitmap = overlayFrame(frameBitmap, compositeBitmap);
                    editorView.currentBitmap = compositeBitmap;
                    classicImageView.setImageBitmap( editorView.currentBitmap );
                }
            }
        });

        //finish this activity and to go home

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same exit as the last branch of onBackPressed, but taken from any mode, so an
                // open panel is left without apply.
                Intent intent = new Intent(FinalClass.this, MainLaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                FinalClass.this.finish();

                System.gc();
                Runtime.getRuntime().gc();
            }
        });

        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch on the canvas resets both touch modes to 2. Returning false leaves the
                // event to the layers and to default handling.
                touchMode = 2;
                previousTouchMode = 2;
                return false;
            }
        });
        // The overlay preview gets its own gesture listener. The frames and effects cancel paths
        // remove it from mainFrame.
        overlayClassicView = new ClassicView( getApplicationContext() );
        overlayClassicView.setOnTouchListener(new GestureTransformListener());

        stickersLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the photo tool bar and any open ratio or collage panel, records
                // stickerMode and opens FolderActivity1. The chosen sticker comes back as request
                // 561.
                imageTouchLayout.setVisibility(View.INVISIBLE);
                if(ratioScrollView.getVisibility()==View.VISIBLE)
                {
                    ratioScrollView.startAnimation(pushLeftInAnim);
                    ratioScrollView.setVisibility(View.INVISIBLE);
                }
                if(collageScrollView1.getVisibility()==View.VISIBLE)
                {
                    collageScrollView1.startAnimation(pushLeftInAnim);
                    collageScrollView1.setVisibility(View.INVISIBLE);
                }

                editState = stickerMode;

                Intent intent = new Intent( FinalClass.this, FolderActivity1.class);
                intent.putExtra( "shapetype", 0 );
                startActivityForResult( intent, 561 );
            }
        } );

        addEffectsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Image effects
                pipBitmap = EditableImageView.sourceBitmap;
                // The layer's source goes to the effects screen through the static
                // FxBitmapHolder.bitmap, and the edited image returns through the same field with
                // request 550.
                FxBitmapHolder.bitmap = pipBitmap;
                Intent intent = new Intent(FinalClass.this, MainActivity1.class);
                startActivityForResult(intent, 550);

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Discards the open panel. The two checks below are separate ifs, but the first
                // sets editState to defaultMode (5), so at most one of them runs per tap.
                layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                layoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                doneLayoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
                doneLayoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                zoomExitAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_exit);
                zoomEnterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);

                if(editState==1)
                {
                    // The frame is discarded by removing the overlay preview; the layer's own
                    // image is not replaced here.
                    mainFrame.removeView( overlayClassicView );
                    editorView.invalidate();
                    mainImage.setVisibility( View.VISIBLE );
                    dummyRelativeLayout.setVisibility( View.GONE );
                    mainFrame.setVisibility( View.VISIBLE );
                    collageScrollView2.startAnimation(pushLeftInAnim);
                    collageScrollView2.setVisibility(View.INVISIBLE);
                    applyRelativeLayout.setAnimation( zoomExitAnim );
                    imageTouchLayout.setAnimation( layoutUpAnim );
                    imageTouchLayout.setVisibility(View.VISIBLE);
                    actionBarLayout.setVisibility( View.VISIBLE );
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setVisibility( View.INVISIBLE );
                    editState = defaultMode;
                }

                if(editState==collageMode)
                {
                    collageScrollView1.startAnimation(pushLeftInAnim);
                    collageScrollView1.setVisibility(View.INVISIBLE);
                    applyRelativeLayout.setAnimation( zoomExitAnim );
                    bottomMainLayout.setAnimation(layoutUpAnim);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    actionBarLayout.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setVisibility(View.INVISIBLE);
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility(View.VISIBLE);
                    editState = defaultMode;
                }
            }
        });


        applyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
                layoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
                doneLayoutDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
                doneLayoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
                zoomExitAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_exit);
                zoomEnterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);

                // 1 is framesMode. This branch commits frameIndex, shows the framed result, and
                // gives editorView, the selected layer, the composite from the last frame tap.
                if(editState==1)
                {
                    if( editorView != null ) {
                        editorView.setFrameNumber( frameIndex );
                    }
                    zoomExitAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_exit );
                    mainImage.setVisibility( View.VISIBLE );
                    dummyRelativeLayout.setVisibility( View.GONE );
                    mainFrame.setVisibility( View.VISIBLE );
                    collageScrollView2.startAnimation(pushLeftInAnim);
                    collageScrollView2.setVisibility(View.INVISIBLE);
                    imageTouchLayout.setAnimation(layoutUpAnim);
                    imageTouchLayout.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setVisibility( View.INVISIBLE );
                    actionBarLayout.setVisibility( View.VISIBLE );
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setAnimation( zoomExitAnim );

                    // The composite from the last frame tap becomes overlayBitmap, the preview and
                    // the layer's image, placed with originalMatrix.
                    overlayBitmap = editorView.currentBitmap;
                    classicImageView.setImageBitmap( overlayBitmap );
                    editorView.setImageWithMatrix( editorView.currentBitmap, originalMatrix);
                    editorView.invalidate();
                    editState = defaultMode;
                }

                if(editState==collageMode)
                {
                    // Collage apply only closes the panel, because background tiles take effect
                    // when tapped.
                    collageScrollView1.startAnimation(pushLeftInAnim);
                    collageScrollView1.setVisibility(View.INVISIBLE);
                    bottomMainLayout.setAnimation(layoutUpAnim);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    applyRelativeLayout.setVisibility(View.INVISIBLE);
                    actionBarLayout.setVisibility( View.VISIBLE );
                    titleText.setVisibility( View.VISIBLE );
                    titleText.setText( "Photo Collage" );
                    backImage.setVisibility( View.VISIBLE );
                    okButtonImage.setVisibility( View.VISIBLE );
                    applyRelativeLayout.setAnimation( zoomExitAnim );
                    editState = defaultMode;
                }
            }
        });

        textLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the photo tool bar and any open panel, opens the text dialog and records
                // textMode. Back from textMode falls through to the last branches of
                // onBackPressed.
                imageTouchLayout.setVisibility(View.INVISIBLE);
                if (ratioScrollView.getVisibility() == View.VISIBLE) {
                    ratioScrollView.startAnimation(pushLeftInAnim);
                    ratioScrollView.setVisibility(View.INVISIBLE);
                }
                if (collageScrollView1.getVisibility() == View.VISIBLE) {
                    collageScrollView1.startAnimation(pushLeftInAnim);
                    collageScrollView1.setVisibility(View.INVISIBLE);
                }
                showTextDialog();
                editState = textMode;
            }
        } );

        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both buttons hide themselves and overlayLayout and bring back menuLayout, and
                // neither changes any layer.
                okTextView.setVisibility(View.INVISIBLE);
                cancelTextView.setVisibility(View.INVISIBLE);
                overlayLayout.setVisibility(View.INVISIBLE);
                menuLayout.setVisibility(View.VISIBLE);
                }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                okTextView.setVisibility(View.INVISIBLE);
                cancelTextView.setVisibility(View.INVISIBLE);
                menuLayout.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.INVISIBLE);

            }
        });

        framesLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Opens collageScrollView1, the panel this button leads to, which is given
               // baground_icon in the icon table. The ratio panel is closed first and collageMode
               // is set for back handling.
               previousTouchMode=2;
               touchMode=2;

               doneLayoutUpAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.done_layout_up );
               layoutDownAnim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.layout_down );
               if (ratioScrollView.getVisibility() == View.VISIBLE) {
                   ratioScrollView.startAnimation(pushLeftInAnim);
                   ratioScrollView.setVisibility(View.INVISIBLE);
               }
               if (collageScrollView1.getVisibility() == View.INVISIBLE) {
                   collageScrollView1.startAnimation( pushRightInAnim );
                   collageScrollView1.setVisibility( View.VISIBLE );
               }
               editState = collageMode;
            }
        } );

    }

    @Override
    protected void onDestroy() {
        // Recycles each bitmap field that is set and clears it, empties the passed image list and
        // deletes tempFile. The gc calls are only hints to the runtime.
        super.onDestroy();
        if (frameBitmap != null)
        {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        if (compositeBitmap != null)
        {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
        if (overlayBitmap != null)
        {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if (loadedBitmap != null)
        {
            loadedBitmap.recycle();
            loadedBitmap = null;
        }
        if (pipBitmap != null)
        {
            pipBitmap.recycle();
            pipBitmap = null;
        }
        if(pickedBitmap != null)
        {
            pickedBitmap.recycle();
            pickedBitmap = null;
        }
        imageList.clear();
        tempFile.delete();
        System.gc();
        Runtime.getRuntime().gc();
        System.out.println("rrrrr clearrrrrr Scrapbook");
    }

    @Override
    protected void onResume(){
        // Each resume calls setborder(true) on the current layer, and a GalleryActivity.spareValue
        // of 1 is changed to 5.
        super.onResume();

        if(editorView != null)
        editorView.setborder(true);

        if(editorView == null ){
            Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();
        } else if(GalleryActivity.spareValue ==1){
            GalleryActivity.spareValue = 5;
        }
    }

    /**
     * Places the photos passed in as layers. doInBackground only copies the paths; the decoding
     * and layering are posted with runOnUiThread, so they run on the UI thread while the spinner
     * shown in onPreExecute stays up.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * One FrameImageView is created with the task and reused for every path.
         */
        FrameImageView collageView = new FrameImageView(appContext);

        @Override
        protected Void doInBackground(Void... bmp) {

            try {
                // imageList is null when onCreate found no arrayImage extra, and then no paths are
                // added.
                if(imageList != null){
                    imagePaths.addAll( imageList );
                    selectedIndex = 0;
                    currentIndex = 0;
                }

                // count is read after the copy, so it covers every passed path plus any already in
                // the list.
                final int count = imagePaths.size();
                collageViews.clear();
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setting images on collage views
                            for (int i=0 ; i < count; i++) {
                                // Each photo is decoded, handed to collageView and then recycled.
                                // The layout step below decodes every photo again for its own
                                // layer.
                                Bitmap bmp2 = decodeSampledBitmap(imagePaths.get(i));
                                // A photo that can't be read is left out, here and below.
                                if (bmp2 != null) {
                                    collageView.setImage( bmp2 );
                                    bmp2.recycle();
                                }
                                // The same view is added once per path even when decoding failed,
                                // so collageViews holds count entries.
                                collageViews.add(collageView);
                                collageView.invalidate();
                            }

                            // lay the selected images out on the canvas depending on how many there are
                            if( imageList.size() == 1) {

                                // Positions depend on how many photos were picked; lists of more
                                // than nine, or none, get no layers. The numbers below assume a
                                // 1080x1920 screen and are passed to setLayer as degree, x, y and
                                // scale. One photo: degree 20 at (360,640) with scale 1.1.
                                Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                addImageLayer( bmp1 , 20, (screenWidth/3), (screenHeight/3) , 1.1f );

                            } else if( imageList.size() == 2) {

                                // Two photos tilt opposite ways, at 20 and -20 degrees with scale
                                // 1.5: the first at x 360 and the second at x 1200
                                // (screenWidth/0.9), both at y 640.
                                if( collageViews.get(0) != null) {
                                    Bitmap bmp1 = decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 20, (screenWidth/3), (screenHeight/3) , 1.5f );
                                }
                                if( collageViews.get(1) != null) {
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/3) , 1.5f );
                                }
                            } else if (imageList.size() == 3){
                                // Three photos at scale 1.5: one at (720,384) with degree 20, one
                                // at (360,1066) with 20, and one at (1200,1066) with -20.
                                if( collageViews.get(0) != null) {
                                    Bitmap bmp1 = decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 20, (int) (screenWidth/1.5), (screenHeight/5) , 1.5f );
                                }
                                if ( collageViews.get(1) != null) {
                                    Bitmap bmp2 = decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , 20, (screenWidth/3), (screenHeight/1.8f) , 1.5f );
                                }
                                if( collageViews.get(2) != null) {
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , -20, (int) (screenWidth/0.9), (screenHeight/1.8f) , 1.5f );
                                }
                            }else if (imageList.size() == 4){
                                // Four photos at scale 1.5 in two rows: (360,1066) and
                                // (1200,1066), then (360,384) and (1200,384), alternating degrees
                                // 20 and -30.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 20, (screenWidth/3), (screenHeight/1.8f), 1.5f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -30, (int) (screenWidth/0.9), (screenHeight/1.8f), 1.5f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/3), (screenHeight/5.0f), 1.5f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4=  decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -30, (int) (screenWidth/0.9), (screenHeight/5), 1.5f );
                                }
                            } else if (imageList.size() == 5) {
                                // Five photos at scale 1.5: (360,1200) at 15, (1200,1200) at -20,
                                // (432,274) at 20, (1200,320) at -20, and a fifth at (720,640)
                                // with degree 0.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 15, (screenWidth/3), (screenHeight/1.6f), 1.5f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/1.6f), 1.5f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/2.5f), (screenHeight/7), 1.5f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4= decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -20, (int) (screenWidth/0.9), (screenHeight/6), 1.5f );
                                }
                                if( collageViews.get(4) != null){
                                    Bitmap bmp5 = decodeSampledBitmap(imagePaths.get(4));
                                    addImageLayer( bmp5 , 0, (int) (screenWidth/1.5), (screenHeight/3), 1.5f );
                                }

                            }else if (imageList.size() == 6) {
                                // Six photos at scale 1.9 in two rows at y 1371 and 480. The x
                                // values are 360, 1200 and 1800 (screenWidth/0.6), with degrees 15
                                // or 20 except -20 for the ones at x 1200.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 15, (screenWidth/3), (screenHeight/1.4f), 1.9f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/1.4f), 1.9f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/2.5f), (screenHeight/4), 1.9f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4= decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -20, (int) (screenWidth/0.9), (screenHeight/4), 1.9f );
                                }
                                if( collageViews.get(4) != null){
                                    Bitmap bmp5 = decodeSampledBitmap(imagePaths.get(4));
                                    addImageLayer( bmp5 , 20, (screenWidth/0.6f), (screenHeight/1.4f), 1.9f );
                                }
                                if( collageViews.get(5) != null){
                                    Bitmap bmp6 = decodeSampledBitmap(imagePaths.get(5));
                                    addImageLayer( bmp6 , 20, (screenWidth/0.6f), (screenHeight/4.0f), 1.9f );
                                }
                            }else if (imageList.size() == 7) {
                                // Seven photos at scale 1.9 use rows at y 1745 and 320 with x 360,
                                // 1200 and 1800, plus a seventh at (1200,960) with degree -20.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 15, (screenWidth/3), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/2.5f), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4= decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -20, (int) (screenWidth/0.9), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(4) != null){
                                    Bitmap bmp5 = decodeSampledBitmap(imagePaths.get(4));
                                    addImageLayer( bmp5 , 20, (screenWidth/0.6f), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(5) != null){
                                    Bitmap bmp6 = decodeSampledBitmap(imagePaths.get(5));
                                    addImageLayer( bmp6 , 20, (screenWidth/0.6f), (screenHeight/6.0f), 1.9f );
                                }
                                if( collageViews.get(6) != null){
                                    Bitmap bmp7 = decodeSampledBitmap(imagePaths.get(6));
                                    addImageLayer( bmp7 , -20, (int) (screenWidth/0.9), (screenHeight/2.0f), 1.9f );
                                }
                            } else if (imageList.size() == 8){
                                // Eight photos repeat the first six places of the seven-photo
                                // layout and add two at y 960: (432,960) and (1440,960), both at
                                // -20.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 15, (screenWidth/3), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/2.5f), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4= decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -20, (int) (screenWidth/0.9), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(4) != null){
                                    Bitmap bmp5 = decodeSampledBitmap(imagePaths.get(4));
                                    addImageLayer( bmp5 , 20, (screenWidth/0.6f), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(5) != null){
                                    Bitmap bmp6 = decodeSampledBitmap(imagePaths.get(5));
                                    addImageLayer( bmp6 , 20, (screenWidth/0.6f), (screenHeight/6.0f), 1.9f );
                                }
                                if( collageViews.get(6) != null){
                                    Bitmap bmp7 = decodeSampledBitmap(imagePaths.get(6));
                                    addImageLayer( bmp7 , -20, (int) (screenWidth/2.5), (screenHeight/2.0f), 1.9f );
                                }
                                if( collageViews.get(7) != null){
                                    Bitmap bmp8 = decodeSampledBitmap(imagePaths.get(7));
                                    addImageLayer( bmp8 , -20, (int) (screenWidth/0.75), (screenHeight/2.0f), 1.9f );
                                }

                            } else if(imageList.size() == 9){

                                // Nine photos repeat the first six places again and fill the
                                // middle row at y 960 with (360,960) and (1800,960) at -20 and
                                // (1200,960) at 15.
                                if( collageViews.get(0) != null){
                                    Bitmap bmp1= decodeSampledBitmap(imagePaths.get(0));
                                    addImageLayer( bmp1 , 15, (screenWidth/3), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(1) != null){
                                    Bitmap bmp2= decodeSampledBitmap(imagePaths.get(1));
                                    addImageLayer( bmp2 , -20, (int) (screenWidth/0.9), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(2) != null){
                                    Bitmap bmp3 = decodeSampledBitmap(imagePaths.get(2));
                                    addImageLayer( bmp3 , 20, (screenWidth/2.5f), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(3) != null){
                                    Bitmap bmp4= decodeSampledBitmap(imagePaths.get(3));
                                    addImageLayer( bmp4 , -20, (int) (screenWidth/0.9), (screenHeight/6), 1.9f );
                                }
                                if( collageViews.get(4) != null){
                                    Bitmap bmp5 = decodeSampledBitmap(imagePaths.get(4));
                                    addImageLayer( bmp5 , 20, (screenWidth/0.6f), (screenHeight/1.1f), 1.9f );
                                }
                                if( collageViews.get(5) != null){
                                    Bitmap bmp6 = decodeSampledBitmap(imagePaths.get(5));
                                    addImageLayer( bmp6 , 20, (screenWidth/0.6f), (screenHeight/6.0f), 1.9f );
                                }
                                if( collageViews.get(6) != null){
                                    Bitmap bmp7 = decodeSampledBitmap(imagePaths.get(6));
                                    addImageLayer( bmp7 , -20, (screenWidth/3), (screenHeight/2.0f), 1.9f );
                                }
                                if( collageViews.get(7) != null){
                                    Bitmap bmp8 = decodeSampledBitmap(imagePaths.get(7));
                                    addImageLayer( bmp8 , -20, (int) (screenWidth/0.6), (screenHeight/2.0f), 1.9f );
                                }
                                if( collageViews.get(8) != null){
                                    Bitmap bmp9 = decodeSampledBitmap(imagePaths.get(8));
                                    addImageLayer( bmp9 , 15, (int) (screenWidth/0.9), (screenHeight/2.0f), 1.9f );
                                }

                            }
                        }
                    });
            } catch (Exception e){
                e.printStackTrace();
            }
             return null;
        }

        /**
         * Not an AsyncTask override. onPostExecute calls it to close the spinner on the UI thread.
         */
        protected void dismissProgress(Void bmp) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onPreExecute already runs on the UI thread, and the isShowing check keeps
                    // show from being called again on a spinner that is already up.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            });

        }

        @Override
        protected void onPostExecute(Void result) {

            dismissProgress(result);
        }
    }

    /**
     * Exports the canvas and opens the share screen. The constructor runs on the thread that
     * creates the task, which is the UI thread in okButtonImage's handler, and starts the progress
     * animation there.
     */
    private class ShareTask extends AsyncTask<Void, Void, Void> {

        public ShareTask() {
            progressImage.setVisibility( View.VISIBLE );
            progressText.setVisibility( View.VISIBLE );
            progressAnimation.start();
        }

        @Override
        protected Void doInBackground(Void... param) {

            try {
                // ImageExporter.export receives a listener whose onClose saves the canvas through
                // saveCollage. savedFile, which onPostExecute reads, is assigned there.
                ImageExporter.export(FinalClass.this, new ImageExporter.AdCloseListener() {
                    @Override
                    public void onClose() {
                        saveCollage();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progressImage.setVisibility( View.GONE );
            progressText.setVisibility( View.GONE );
            progressAnimation.stop();

            Intent intent= new Intent(FinalClass.this,ShareActivity1.class);
            Uri uri;
            // From API 23 up the file is shared as a content URI from the app's FileProvider
            // authority; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT > 22)
            {
                uri = FileProvider.getUriForFile(getApplicationContext(), "best.live_wallpapers.photo_frames_with_background.fileprovider", savedFile);
            }else{
                uri =  Uri.fromFile(savedFile);
            }
            // The intent names ShareActivity1, so this lists the activities it resolves to and
            // grants each of them read and write access to the URI.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The URI is passed as a string in the uripath extra, and the fade animations replace
            // the default transition.
            intent.putExtra( "uripath", uri.toString() );
            startActivity( intent );
            overridePendingTransition(R.anim.fade,R.anim.fade1);
        }
    }

    /**
     * Shows each font name in its own typeface for the font list, and drop-down rows are built the
     * same way as normal rows.
     */
    public class FontListAdapter extends ArrayAdapter<String> {

        public FontListAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createFontView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createFontView(position, convertView, parent);
        }

        public View createFontView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Each row is inflated from listtext, and its label comes from fontNames[position].
            View item = inflater.inflate(R.layout.listtext, parent, false);
            TextView fontNameTxt = (TextView) item.findViewById(R.id.customtext);
            fontNameTxt.setText(fontNames[position]);

            // The row's font is its own, so drawing rows leaves the chosen font alone.
            Typeface selectedFont;
            // Position n loads fonts/font(n+1).ttf, matching the click handler in showTextDialog.
            // A position past 17 keeps the layout's default typeface.
            if (position == 0) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 1) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 2) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 3) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 4) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 5) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 6) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font7.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 7) {
                selectedFont = Typeface.createFromAsset(getAssets(),
                        "fonts/font8.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 8) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font9.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 9) {
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/font10.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 10) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font11.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 11) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font12.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 12) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font13.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 13) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font14.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 14) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font15.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 15) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font16.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 16) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font17.ttf");
                fontNameTxt.setTypeface(selectedFont);
            } else if (position == 17) {
                selectedFont = Typeface.createFromAsset(getAssets(),"fonts/font18.ttf");
                fontNameTxt.setTypeface(selectedFont);
            }
            return item;
        }
    }
}

package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Photo editing screen. It hosts the editing toolbars in two ViewFlippers and receives background,
 * frame and overlay picks from PickerAdapter.
 */
public class EditPhotoActivity extends Activity implements Animation.AnimationListener,
        PickerAdapter.BackgroundListener, PickerAdapter.FrameListener,
        PickerAdapter.OverlayListener {
    /**
     * Request code that tags the result returned by the crop activity.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 101;

    public static Dialog loadingDialog;
    public static int frameStyle;
    public static RelativeLayout overlayLayout;
    File outputFile, outputDir;
    LinearLayout flipUpDownButton, mirrorButton, rotateRightButton, rotateLeftButton,
            fillButton, insideButton, reflectionDownButton, reflectionUpButton, reflectionRightButton, reflectionLeftButton;
    Animation layoutUpAnimation, swingAnimation,
            fadeOutAnimation,
            fadeInAnimation,
            flipperInAnimation,
            downMiddleAnim;
    private ImageView backButton, saveButton, okButton, cancelButton;
    private int currentIconRes, frameIndex;
    int iconIndex;
    private Bitmap colorOnIcon, colorOffIcon;
    private ViewFlipper topFlipper, bottomFlipper;
    private TouchImageView photoView;
    private DiscreteSeekBar adjustSeekBar, cascadeNumberSeekBar;
    private ImageView colorPickerButton, borderToggleIcon;
    private TextView colorPickerText, borderToggleLabel;
    RelativeLayout backgroundLayer;
    RelativeLayout cascadeNumberPanel;
    RelativeLayout cascadeBlurPanel;
    RelativeLayout finalCaptureLayout;
    EditCanvasView canvasView;
    int currentColor;
    Boolean enabledFlag;
    LinearLayout cascadeBlurLayout;
    LinearLayout cascadeNumberLayout;
    LinearLayout colorPickerLayout;
    LinearLayout colorOnOffLayout;
    ImageView frameImageView;
    int alpha;
    ImageView previewImage;
    private Bitmap borderOnIcon, borderOffIcon;
    private BitmapProcessor bitmapProcessor;
    private View.OnClickListener clickListener;
    private File cropImageFile;
    LinearLayout bgColorLayout;
    LinearLayout bgBorderColorLayout;

    ImageView borderImageView;

    /**
     * Writes the bitmap as a PNG under "Wonder Photo Editor/Pic Editor" and asks the media scanner
     * to index it. Failures while writing are printed and swallowed, so the caller gets no signal
     * that the save failed.
     */
    private void saveBitmapToPng(Bitmap newBitmap) {
        File sdCardDir;
        // Uses external storage only when it is mounted. Otherwise the file goes to the app's
        // private files directory.
        if (Boolean.valueOf(
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)).booleanValue()) {
            sdCardDir = Environment.getExternalStorageDirectory();
        } else {
            sdCardDir = getFilesDir();
        }
        // create a subdirectory where the new file will reside and if it doesn't exist
        // then create the directory
        outputDir = new File(sdCardDir.getAbsolutePath() + "/Wonder Photo Editor/Pic Editor");
        // The return value is ignored, so a directory that already exists is not treated as an
        // error.
        outputDir.mkdirs();
        // establish the output filename, using a random number below 10000
        String filename = "Pic Editor-" + new Random().nextInt(10000) + ".png";
        outputFile = new File(outputDir, filename);
        if (outputFile.exists()) {
            outputFile.delete();
        }

        try {

            FileOutputStream fos = new FileOutputStream(outputFile);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            newBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan request is made after the write attempt so the saved image becomes visible to
        // other apps. The completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{
                        this.outputFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Fits the longer side to the ScaleValues bounds and scales the other side by the same ratio,
     * so the aspect ratio is kept. Landscape images take offsetX as their width and portrait
     * images take offsetY as their height, whether that enlarges or shrinks them. For example,
     * with offsetX at 1080, a 2160x1440 bitmap gives a ratio of 2.0 and becomes 1080x720, while a
     * 540x360 bitmap gives 0.5 and also becomes 1080x720. The scaled side is truncated to a whole
     * pixel.
     */
    private Bitmap scaleToFit(Bitmap bmp) {
        float w = bmp.getWidth();
        float h = bmp.getHeight();
        if (w > h) {
            float ratio = w / best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX;
            w = best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX;
            h = (int) (h / ratio);
        } else if (h > w) {
            float ratio = h / best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetY;
            h = best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetY;
            w = (int) (w / ratio);
        } else if (w > best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX || h > best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetY) {
            h = best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX;
            w = best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX;
        }
        return Bitmap.createScaledBitmap(bmp, (int) w, (int) h, true);
    }

    /**
     * Opens the crop screen on cropImageFile with a 1:1 aspect ratio. cropImageFile must be set
     * before this is called, or getPath throws. The result comes back through onActivityResult
     * tagged with REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropActivity() {

        Intent cropintent = new Intent(this, CropImage.class);
        cropintent.putExtra("image-path", cropImageFile.getPath());
        cropintent.putExtra("scale", true);
        cropintent.putExtra("aspectX", 1);
        cropintent.putExtra("aspectY", 1);
        cropintent.putExtra("crop", 0);
        startActivityForResult(cropintent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Looks up and wires every control and loads the animations and icons. clickListener must be
     * assigned before this runs, or each view is registered with a null listener and no click
     * handling. bitmapProcessor must also be non-null, because the icon loop and the color and
     * border icons call it.
     */
    private void initViews() {

        swingAnimation = AnimationUtils.loadAnimation(this, best.live_wallpapers.photo_frames_with_background.R.anim.swing);
        layoutUpAnimation = AnimationUtils.loadAnimation(this, best.live_wallpapers.photo_frames_with_background.R.anim.layout_up);

        downMiddleAnim = AnimationUtils.loadAnimation(this,
                best.live_wallpapers.photo_frames_with_background.R.anim.layout_down_middle);
        flipperInAnimation = AnimationUtils.loadAnimation(this,
                best.live_wallpapers.photo_frames_with_background.R.anim.layout_up_middle);

        fadeInAnimation = AnimationUtils.loadAnimation(this, best.live_wallpapers.photo_frames_with_background.R.anim.left_anim);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, best.live_wallpapers.photo_frames_with_background.R.anim.right_anim);
        // Only this animation and flipperInAnimation report their start and end to this activity.
        // The other animations run without callbacks here.
        downMiddleAnim.setAnimationListener(EditPhotoActivity.this);
        flipperInAnimation.setAnimationListener(this);
        this.topFlipper = (ViewFlipper) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.viewFlipperTop);
        this.topFlipper.setDisplayedChild(0);
        this.backButton = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.back_image_button);
        this.backButton.setOnClickListener(this.clickListener);
        this.saveButton = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.save_button);
        this.saveButton.setOnClickListener(this.clickListener);
        this.okButton = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.ok_button);
        this.okButton.setOnClickListener(this.clickListener);
        this.cancelButton = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cancel_button);
        this.cancelButton.setOnClickListener(this.clickListener);
        // This array and imageViews below are read by the same index, so they must keep the same
        // length and order. Each icon goes onto the button at its position.
        final int[] iconResources = {best.live_wallpapers.photo_frames_with_background.R.raw.back_icon,
                best.live_wallpapers.photo_frames_with_background.R.raw.save_icon,
                best.live_wallpapers.photo_frames_with_background.R.raw.ok_icon,
                best.live_wallpapers.photo_frames_with_background.R.raw.close_icon};
        final ImageView[] imageViews = {backButton, saveButton, okButton, cancelButton};
        for (int index = 0; index < iconResources.length; index++) {
            currentIconRes = iconResources[index];
            PictureHolder icon = BitmapLoader.load(getResources(),
                    currentIconRes);
            // Icons are sized to one ninth of offsetX, for example 120 px when offsetX is 1080.
            // The colour -1 is the ARGB int 0xFFFFFFFF, opaque white.
            Bitmap scaledBmp = this.bitmapProcessor.tint(this.bitmapProcessor.toBitmap(icon,
                    (int) (best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX / 9.0f)), -1);
            imageViews[index].setImageBitmap(scaledBmp);
        }
        // loadingDialog is static, so it always refers to the dialog of the most recently
        // initialised instance. The same holds for overlayLayout below.
        loadingDialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the dialog gets its
        // content.
        loadingDialog.requestWindowFeature(1);
        this.photoView = ((TouchImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.photo_view));
        this.bottomFlipper = ((ViewFlipper) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.viewFlipperDown));
        this.bottomFlipper.setDisplayedChild(0);
        this.mirrorButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.fp_mirreor));
        this.mirrorButton.setOnClickListener(this.clickListener);
        this.flipUpDownButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.fp_updwn));
        this.flipUpDownButton.setOnClickListener(this.clickListener);
        this.rotateRightButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.rght_rtn));
        this.rotateRightButton.setOnClickListener(this.clickListener);
        this.rotateLeftButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.lft_rtn));
        this.rotateLeftButton.setOnClickListener(this.clickListener);
        this.fillButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.fill_rtn));
        this.fillButton.setOnClickListener(this.clickListener);
        this.insideButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.inside_rtn));
        this.insideButton.setOnClickListener(this.clickListener);
        this.reflectionDownButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.reflection_down_button));
        this.reflectionDownButton.setOnClickListener(this.clickListener);
        this.reflectionUpButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.reflection_up_button));
        this.reflectionUpButton.setOnClickListener(this.clickListener);
        this.reflectionRightButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.reflection_right_button));
        this.reflectionRightButton.setOnClickListener(this.clickListener);
        this.reflectionLeftButton = ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.reflection_left_button));
        this.reflectionLeftButton.setOnClickListener(this.clickListener);
        this.backgroundLayer = (RelativeLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.relative_bg);
        this.finalCaptureLayout = (RelativeLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.relative_final_capture);
        this.cascadeNumberPanel = (RelativeLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cascade_relative_seekbar);
        this.cascadeBlurPanel = (RelativeLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cascade_relative_seekbar_blur);
        overlayLayout = (RelativeLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.relative_save);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.filter_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.tools_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.background_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.crop_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cascade_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.frame_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.overlay_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.fx_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.text_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.sticker_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.wraping_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.reflection_layout)).setOnClickListener(this.clickListener);
        // The drawing state starts at -1, which is opaque white, with full alpha of 255.
        currentColor = -1;
        alpha = 255;
        enabledFlag = Boolean.valueOf(true);
        canvasView = new EditCanvasView(this);
        PictureHolder icon = BitmapLoader.load(getResources(),
                best.live_wallpapers.photo_frames_with_background.R.raw.color_on_icon);
        colorOnIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                best.live_wallpapers.photo_frames_with_background.R.raw.color_off_icon);
        colorOffIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                best.live_wallpapers.photo_frames_with_background.R.raw.boarder_on_icon);
        borderOnIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                best.live_wallpapers.photo_frames_with_background.R.raw.boarder_off_icon);
        borderOffIcon = bitmapProcessor.tint(this.bitmapProcessor.toBitmap(icon, (int) (best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues.offsetX / 9.0f)), -1);
        colorPickerButton = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.colorPicker);
        colorPickerButton.setOnClickListener(clickListener);
        borderToggleIcon = (ImageView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.coloronoff);
        borderToggleIcon.setOnClickListener(clickListener);
        borderToggleLabel = (TextView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.coloronoff_text);
        colorPickerText = (TextView) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.colorPicker_text);
        this.cascadeBlurLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cascade_blur);
        this.cascadeBlurLayout.setOnClickListener(this.clickListener);
        this.cascadeNumberLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.cascade_number);
        this.cascadeNumberLayout.setOnClickListener(this.clickListener);
        this.colorPickerLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.colorPicker_layout);
        this.colorPickerLayout.setOnClickListener(this.clickListener);
        this.colorOnOffLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.coloronoff_layout);
        this.colorOnOffLayout.setOnClickListener(this.clickListener);
        // The initial state shows the "on" icons, and the labels below must match them. Any toggle
        // handler has to swap the icon and the text together.
        colorPickerButton.setImageBitmap(colorOnIcon);
        borderToggleIcon.setImageBitmap(borderOnIcon);
        colorPickerText.setText("Color on");
        borderToggleLabel.setText("Boarder on");
        cascadeNumberSeekBar = (DiscreteSeekBar) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.seekBar);
        cascadeNumberSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, final int progress, boolean fromUser) {
                // Integer division maps each block of 20 progress steps to one style. Progress 0
                // to 19 gives 0, 20 to 39 gives 1, and 100 gives 5. The canvas is redrawn so it
                // picks up the new static value.
                frameStyle = progress / 20;
                canvasView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Progress starts at 100, which corresponds to frameStyle 5 under the mapping above.
        cascadeNumberSeekBar.setProgress(100);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.crop_crop_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.crop_shape_layout)).setOnClickListener(this.clickListener);
        this.adjustSeekBar = (DiscreteSeekBar) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.toolSeekBar);
        this.frameIndex = -1;
        bgColorLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.bg_color);
        bgColorLayout.setOnClickListener(clickListener);
        bgBorderColorLayout = (LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.bg_color_boarder);
        bgBorderColorLayout.setOnClickListener(clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.brigtness_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.saturation_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.contrast_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.hue_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(best.live_wallpapers.photo_frames_with_background.R.id.exposure_button)).setOnClickListener(this.clickListener);
        ProgressDialog progressDialogF = new ProgressDialog(this);
        progressDialogF.setMessage(getResources().getString(best.live_wallpapers.photo_frames_with_background.R.string.process_dialog_filter));
        progressDialogF.setProgressStyle(0);
        progressDialogF.setIndeterminate(true);
    }

}

/*
 * Runs the photo editing screen. It decodes the picture whose file path arrives in the launching
 * intent, shows it in a TouchImageView, and lets the user flip, rotate, frame, overlay, filter,
 * reflect, crop, caption and cascade it. It then captures the composed layout as a PNG and opens
 * the share screen. Tools share three bitmap fields: currentBitmap is the working image,
 * previewBitmap holds the last tool result on screen, and committedBitmap is what OK accepted and
 * what Cancel restores. Tool buttons set activeToolIndex and start the flippers' exit animations,
 * and onAnimationEnd then swaps the flipper panels. Other screens hand images back through static
 * fields, handled in onActivityResult by request code, while the inner CanvasView draws the
 * cascade from ten pre-blurred copies that FilterTask builds.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.masking_class;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping.Wraping_Activity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;
import best.live_wallpapers.photo_frames_with_background.PicEditor.colorpicker.ColorPickerDialog;
import best.live_wallpapers.photo_frames_with_background.PicEditor.crop.CropAppAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.crop.CropAppItem;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BitmapTransforms;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BrightnessFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ContrastFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ExposureFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.FilterBase;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.HueFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.SaturationFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;
import best.live_wallpapers.photo_frames_with_background.PicEditor.reflection.ReflectionEffect;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;
import best.live_wallpapers.photo_frames_with_background.export.ImageExporter;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for the flipper exit animations and for the background, frame
 * and overlay pickers, so each PickerAdapter created in onCreate is given this instance and calls
 * the matching on...Selected method with the tapped position.
 */
public class EditPhotoActivity extends Activity implements Animation.AnimationListener,
        PickerAdapter.BackgroundListener, PickerAdapter.FrameListener, PickerAdapter.OverlayListener {

    /**
     * Working image shared statically across the editor. Flips, rotations, crop results and effect
     * results replace it, adjustment filters start from committedBitmap copied into it, and
     * onDestroy recycles it and sets it to null.
     */
    public static Bitmap currentBitmap;

    /**
     * Cascade copy count, set by the number seek bar as progress / 20; the initial
     * setProgress(100) in initViews makes it 5. CanvasView draws no nested copies for 0, one for
     * 1, two for 2, three for 3, and five for 4, 5 and 6.
     */
    public static int frameStyle = 0;
    public static RelativeLayout rootLayout;
    /**
     * Created in initViews as a plain Dialog with window feature 1, which is the no-title feature.
     */
    public static Dialog loadingDialog;

    private static final int defaultBorderColor = Color.argb(0, 185, 185, 185);

    private static final int highlightColor = Color.argb(155, 51, 255, 255);
	/**
	 * Colour used for new caption text and passed as the starting colour to the cascade colour
	 * pickers; only the picker inside the caption dialog writes a new value here.
	 */
	static int pickerInitialColor = Color.WHITE;

    ImageView cropIcon;
    ImageView backgroundPreview;
    ImageView frameButton;
    ImageView headerView;
    ImageView borderImageView;
    ImageView backgroundButton;
    ImageView brightnessIcon;
    File outputDir;
    File outputFile;
    RelativeLayout bottomBar;
    public static RelativeLayout overlayLayout;
    RelativeLayout cascadeBlurPanel;
    RelativeLayout cascadeNumberPanel;
    /**
     * Decoded frame or overlay drawable most recently picked. merge scales it to the photo's size
     * and draws it on top, OK copies it into extraBitmap, and Cancel copies extraBitmap back so an
     * unaccepted pick is dropped.
     */
    Bitmap baseBitmap;
    Uri imageUri;
    int selectedTab;
    Boolean enabledFlag;
    LinearLayout cascadeBlurLayout;
    LinearLayout cascadeNumberLayout;
    LinearLayout colorPickerLayout;
    LinearLayout colorOnOffLayout;
    ImageView borderToggleIcon;
    Rect destRect;
    int[] gridOffsets;
    LinearLayout bgBorderColorLayout;
    LinearLayout bgColorLayout;
    LinearLayout colorPickerBoxes;
    LinearLayout colorPickerSeekLayout;
    LinearLayout blurControlsLayout;
    LinearLayout expandControlsLayout;
    LinearLayout cascadeBlurLinearLayout;
    LinearLayout textLayout;
    LinearLayout filterLayout;
    LinearLayout adjustLayout;
    LinearLayout frameLayout;
    LinearLayout backgroundLayout;

    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    Animation downMiddleAnim;
    Animation flipperInAnimation;

    /**
     * The photo with its frame, overlay or colour border drawn on; it is what photoView shows
     * whenever borderApplied is set, and it is rebuilt from committedBitmap or previewBitmap each
     * time the border must be reapplied.
     */
    Bitmap blendedBitmap;
    /**
     * Copy of baseBitmap taken at the last OK, so Cancel can rebuild the accepted frame or overlay
     * with merge even after a newer one was previewed.
     */
    Bitmap extraBitmap;
    /**
     * Background picture drawn behind the photo layer, replaced by blurred bitmaps from the crop
     * app, the gallery screen or the background blur seek bar.
     */
    Bitmap backgroundBitmap;
    /**
     * Built in onCreate on top of bottomBar; hideControls is called on it before the text dialog
     * opens and before the save task starts.
     */
    OverlayEditor effectProvider;
    int pendingIndex;
    /**
     * Ten blurred copies of the square-fitted source built by FilterTask, where index i was
     * blurred with radius i; CanvasView draws photos.get(blurRadius) for every layer of the
     * cascade.
     */
    public ArrayList<Bitmap> photos;
    public ArrayList<Bitmap> thumbnails;
    BitmapEffects bitmapEffects;
    /**
     * Screen-fitted copy of the original used for CanvasView's rectangles and for cropToSquare;
     * flips and rotations are applied to it alongside currentBitmap.
     */
    public Bitmap sourceBitmap;
    Canvas drawCanvas;
    public boolean cascadeEnabled;
    public boolean reflectionEnabled;
    public Paint bitmapPaint;
    /**
     * Index into photos taken straight from the blur seek bar; it must stay within 0..9 because
     * photos holds exactly ten entries.
     */
    public int blurRadius;
    TextView captionView;
    Typeface captionTypeface;
    EditText captionInput;
    Paint previewPaint;
    Bitmap scaledBitmap;
    Bitmap frameBitmap;
    Bitmap maskBitmap;
    Bitmap reflectionBitmap;
    Bitmap blurredBitmap;

    // Reflection / cascade
    float scaledWidth;
    /**
     * Size of the next cascade copy; the draw methods overwrite it before each scaled copy and a
     * block may use the value left by the previous step in the same call.
     */
    float scaledHeight;
    Rect sourceRect;
    ImageView bgColorBorderIcon;
    private ImageView progressImage;
    private TextView progressText;
    /**
     * True while an adjustment seek bar (brightness, saturation, contrast, hue or exposure) is
     * open. OK and Cancel read it to return to the filter panel (tool index 12 or 10) instead of
     * the main panels, then clear it.
     */
    private boolean adjusting;
    /**
     * Set at OK to record which kind of border was accepted: true for a frame or overlay merge,
     * false for a colour frame, so Cancel rebuilds the same kind from committedBitmap.
     */
    private boolean isFiltered;
    /**
     * True from opening the background tool or tapping a background until OK or Cancel, which then
     * keep the new background or put back the saved one.
     */
    private boolean backgroundChosen;
    /**
     * True when the pending background is a BitmapDrawable built from a blurred bitmap, false when
     * it is a drawable resource id; OK uses it to pick which of the two to apply and store.
     */
    private boolean backgroundChanged;
    /**
     * Set when the warping screen is opened; onResume clears it the next time
     * FxBitmapHolder.bitmap is non-null.
     */
    private boolean isDirty;
    /**
     * True once a border has been accepted with OK; Cancel then redraws that border on
     * committedBitmap instead of clearing borderApplied.
     */
    private boolean hasEditedBorder;
    private int frameIndex;
    private int backgroundResId;
    private Context activityContext;
    private Bitmap backupBitmap;
    private Bitmap backgroundBackupBitmap;
    private RelativeLayout finalCaptureLayout;
    private BitmapDrawable backgroundDrawable;
    private Animation fadeAnimation;
    /**
     * Holds the raw icon resource being loaded inside the icon loops of onCreate and initViews.
     */
    private int currentIconRes;
    /**
     * Parallel to iconViews: entry i is drawn into iconViews[i], so both arrays must keep the same
     * length and order.
     */
    private int[] iconResIds;
    private ImageView[] iconViews;
    private ImageView cascadeBlurIcon;
    private ImageView cascadeNumbersIcon;
    private ImageView reflectionDownIcon;
    private ImageView reflectionUpIcon;
    private Bitmap overlayBitmap;
    private Bitmap frameOverlayBitmap;
    private Bitmap originalBitmap;
    private Bitmap filteredBitmap;
    private Bitmap adjustedBitmap;
    private Bitmap previewBitmap;
    private ViewFlipper topFlipper;
    private ViewFlipper bottomFlipper;
    private TouchImageView photoView;
    private DiscreteSeekBar adjustSeekBar;
    private DiscreteSeekBar cascadeNumberSeekBar;
    private DiscreteSeekBar blurSeekBar;
    private DiscreteSeekBar backgroundBlurSeekBar;
    private boolean backgroundApplied;
    private ImageView reflectionRightIcon;
    private ImageView reflectionLeftIcon;
    private TextView borderToggleLabel;
    private TextView colorPickerText;
    private boolean colorOff;
    private AnimationDrawable loadingAnimation;
    ImageView hueIcon;
    private Bitmap collageBitmap;
    private Bitmap resultBitmap;
    private BitmapProcessor bitmapProcessor;
    private boolean backgroundIsResource;
    /**
     * Whether the cascade canvas was accepted with OK. The background tool removes the canvas, and
     * its OK or Cancel add it back only when this is set.
     */
    private boolean canvasReattached;
    /**
     * Scratch file for the in-app crop: the click handler writes the current image into it before
     * CropImage opens, and result 101 decodes the cropped image back from the same path.
     */
    private File cropImageFile;
    /**
     * Colour of the pending colour frame; starts at 0 and is the picker's starting colour.
     */
    private int borderColor;
    /**
     * Colour of the colour frame last accepted with OK, used by Cancel to rebuild it.
     */
    private int savedBorderColor;
    private int blurBorderColor;
    private Drawable frameDrawable;
    ImageView filterIcon;
    ImageView bgBackgroundIcon;
    ImageView colorPickerButton;
    ImageView previewImage;
    ImageView selectionCursor;
    ImageView backButton;
    ImageView saveButton;
    ImageView shareButton;
    ImageView textButton;
    ImageView stickerButton;
    ImageView effectButton;
    ImageView adjustButton;
    ImageView contrastIcon;
    ImageView saturationIcon;
    ImageView blurIcon;
    ImageView flipHorizontalIcon;
    ImageView flipVerticalIcon;
    ImageView rotateLeftIcon;
    ImageView rotateRightIcon;
    ImageView overlayIcon;
    ImageView fontIcon;
    ImageView colorIcon;
    ImageView undoButton;
    int layerIndex;
    int alpha;
    /**
     * Eighteen labels for the font list; list position p maps to fonts/font(p+1).ttf both in the
     * font dialog and in FontListAdapter, so the array length must match the eighteen branches in
     * each.
     */
    String[] fontNames = {"Font 1", "Font 2", "Font 3", "Font 4", "Font 5", "Font 6", "Font 7", "Font 8", "Font 9", "Font 10", "Font 11", "Font 12", "Font13", "Font14", "Font15", "Font16", "Font17", "Font18"};
    // Receives the result of an adjustment filter and shows it as the preview
    private BitmapCallback filterResultListener = new BitmapCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // Filter output becomes previewBitmap, so OK commits exactly what the seek bar last
            // produced and Cancel discards it.
            previewBitmap = bitmap;
            photoView.setImageBitmap(previewBitmap);
        }
    };
    /**
     * Indexed by the FRAMES picker position together with frameIconResIds; both hold sixteen
     * entries and must stay in the same order.
     */
    int[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16};
    /**
     * Indexed by the BACKGROUNDS picker position; fifteen entries parallel to
     * backgroundIconResIds.
     */
    int[] backgroundResIds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15};
    int[] backgroundIconResIds = {R.drawable.bg_icon1, R.drawable.bg_icon2, R.drawable.bg_icon3, R.drawable.bg_icon4, R.drawable.bg_icon5, R.drawable.bg_icon6, R.drawable.bg_icon7, R.drawable.bg_icon8, R.drawable.bg_icon9, R.drawable.bg_icon10, R.drawable.bg_icon11, R.drawable.bg_icon12, R.drawable.bg_icon13, R.drawable.bg_icon14, R.drawable.bg_icon15};
    int[] frameIconResIds = {R.drawable.frame_icon1, R.drawable.frame_icon2, R.drawable.frame_icon3, R.drawable.frame_icon4, R.drawable.frame_icon5, R.drawable.frame_icon6, R.drawable.frame_icon7, R.drawable.frame_icon8, R.drawable.frame_icon9, R.drawable.frame_icon10, R.drawable.frame_icon11, R.drawable.frame_icon12, R.drawable.frame_icon13, R.drawable.frame_icon14, R.drawable.frame_icon15, R.drawable.frame_icon16};
    int[] gridWidths;
    int[] gridHeights;
    private int tapCount;

    /**
     * Single click handler for every button and panel, switched on the view id; panel changes go
     * through activeToolIndex and onAnimationEnd, while image changes go through previewBitmap and
     * the OK and Cancel buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @TargetApi(16)
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.fp_mirreor: {
                    // Both sourceBitmap and currentBitmap are flipped so the cascade canvas and
                    // the photo stay oriented alike; previewBitmap is set so a following OK
                    // commits the flipped image.
                    sourceBitmap = BitmapTransforms.flipHorizontal(sourceBitmap);
                    currentBitmap = BitmapTransforms.flipHorizontal(currentBitmap);
                    photoView.setImageBitmap(currentBitmap);
                    previewBitmap = currentBitmap;
                    break;
                }
                case R.id.fp_updwn: {
                    sourceBitmap = BitmapTransforms.flipVertical(sourceBitmap);
                    currentBitmap = BitmapTransforms.flipVertical(currentBitmap);
                    photoView.setImageBitmap(currentBitmap);
                    previewBitmap = currentBitmap;
                    break;
                }

                // Left and right rotation pass opposite angles, 90 and -90, to the same rotate
                // helper, again on both bitmaps at once.
                case R.id.lft_rtn: {
                    sourceBitmap = BitmapTransforms.rotate(sourceBitmap, 90.0F);
                    currentBitmap = BitmapTransforms.rotate(currentBitmap, 90.0F);
                    photoView.setImageBitmap(currentBitmap);
                    previewBitmap = currentBitmap;
                    break;
                }
                case R.id.rght_rtn: {
                    sourceBitmap = BitmapTransforms.rotate(sourceBitmap, -90.0F);
                    currentBitmap = BitmapTransforms.rotate(currentBitmap, -90.0F);
                    photoView.setImageBitmap(currentBitmap);
                    previewBitmap = currentBitmap;
                    break;
                }
                case R.id.inside_rtn: {
                    // Only the view's scale type changes here; the pixels are untouched, so
                    // previewBitmap just keeps currentBitmap for the OK button.
                    photoView.setScaledImage(currentBitmap, ImageView.ScaleType.FIT_CENTER);
                    previewBitmap = currentBitmap;
                    break;
                }
                case R.id.fill_rtn: {
                    previewBitmap = currentBitmap;
                    photoView.setScaledImage(currentBitmap, ImageView.ScaleType.CENTER_CROP);
                    break;
                }
                case R.id.crop_crop_layout:

                    try {
                        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 0 is ignored and the crop
                        // screen receives the full image.
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 0, outStr);
                        byte[] buffer = outStr.toByteArray();
                        ByteArrayInputStream inStr = new ByteArrayInputStream(buffer);
                        // The stream is closed in finally so the file handle is released even when
                        // the copy throws; the catch below then skips opening the crop screen.
                        FileOutputStream fOUT = new FileOutputStream(cropImageFile);
                        try {
                            EditPhotoActivity.copyStream(inStr,
                                    fOUT);
                        } finally {
                            fOUT.close();
                        }
                        inStr.close();
                        // CropImage is started only after the file is fully written and closed,
                        // since it reads the image from cropImageFile's path.
                        startCropActivity();
                    } catch (Exception e) {
                        // the crop screen is simply not opened when the image cannot be written
                    }

                    break;
                case R.id.crop_shape_layout:

                    Intent maskIntent = new Intent(getApplicationContext(), masking_class.class);
                    // Uses request code 550, so its result goes through ApplyEffectTask like the
                    // FX and warping screens.
                    startActivityForResult(maskIntent, 550);

                    break;


                case R.id.colorPicker_layout:

                    // The picker only works while the border is on; with colorOff set CanvasView
                    // draws without borders, so the chosen colour would not show.
                    if (colorOff == false) {
                        ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(EditPhotoActivity.this, pickerInitialColor, new ColorPickerDialog.ColorPickListener() {
                            @Override
                            public void onColorPicked(Integer color) {
                                // Only cascadeColor changes; onDraw copies it into bitmapPaint2 on
                                // the next draw, which invalidate triggers.
                                cascadeColor = color;
                                canvasView.invalidate();
                            }
                        });
                        mColorPickerDialog.setTitle("Pick a color");
                        mColorPickerDialog.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Boarder on", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case R.id.colorPicker:

                    // Same picker as the layout row above, wired to the icon itself so both
                    // targets behave alike.
                    if (colorOff == false) {
                        ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(EditPhotoActivity.this, pickerInitialColor, new ColorPickerDialog.ColorPickListener() {
                            @Override
                            public void onColorPicked(Integer color) {
                                cascadeColor = color;
                                canvasView.invalidate();
                            }
                        });
                        mColorPickerDialog.setTitle("Pick a color");
                        mColorPickerDialog.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Boarder on", Toast.LENGTH_SHORT).show();

                    }
                    break;

                case R.id.coloronoff_layout:


                    // Even counts switch the border off and odd counts switch it on: a count of 0
                    // turns it off and becomes 1, the next tap turns it on and becomes 2.
                    if (colorToggleCount % 2 == 0) {
                        colorOff = true;
                        colorToggleCount++;
                        colorPickerButton.setImageBitmap(colorOffIcon);
                        borderToggleIcon.setImageBitmap(borderOffIcon);
                        colorPickerText.setText("Color off");
                        borderToggleLabel.setText("Boarder off");
                    } else {
                        colorOff = false;
                        colorToggleCount++;
                        colorPickerButton.setImageBitmap(colorOnIcon);
                        borderToggleIcon.setImageBitmap(borderOnIcon);
                        colorPickerText.setText("Color on");
                        borderToggleLabel.setText("Boarder on");
                    }

                    // Removing and re-adding the canvas makes it the last child, drawn above the
                    // layer's other children, attaches it if it was not attached, and makes it
                    // redraw with the new colorOff value.
                    backgroundLayer.removeView(canvasView);
                    backgroundLayer.addView(canvasView);


                    break;
                case R.id.coloronoff:


                    // Same toggle as the layout row above, kept in step through the shared
                    // colorToggleCount.
                    if (colorToggleCount % 2 == 0) {
                        colorOff = true;
                        colorToggleCount++;
                        colorPickerButton.setImageBitmap(colorOffIcon);
                        borderToggleIcon.setImageBitmap(borderOffIcon);
                        colorPickerText.setText("Color off");
                        borderToggleLabel.setText("Boarder off");

                    } else {
                        colorOff = false;
                        colorToggleCount++;
                        colorPickerButton.setImageBitmap(colorOnIcon);
                        borderToggleIcon.setImageBitmap(borderOnIcon);
                        colorPickerText.setText("Color on");
                        borderToggleLabel.setText("Boarder on");
                    }

                    backgroundLayer.removeView(canvasView);
                    backgroundLayer.addView(canvasView);


                    break;


                case R.id.cascade_blur:
                    // Shows only the blur seek bar panel; the number panel is hidden so the two
                    // never overlap.
                    cascadeNumberPanel.setVisibility(View.INVISIBLE);
                    cascadeBlurPanel.setVisibility(View.VISIBLE);
                    blurSeekBar.startAnimation(fadeInAnimation);
                    cascadeNumberSeekBar.clearAnimation();
                    break;
                case R.id.cascade_number:
                    cascadeNumberPanel.setVisibility(View.VISIBLE);
                    cascadeBlurPanel.setVisibility(View.INVISIBLE);
                    cascadeNumberSeekBar.startAnimation(fadeOutAnimation);
                    blurSeekBar.clearAnimation();
                    break;

                case R.id.back_image_button:
                    // CLEAR_TOP returns to an existing main screen instance by removing activities
                    // above it, then this activity finishes and a collection is requested to
                    // release its bitmaps sooner.
                    Intent mainIntent = new Intent(EditPhotoActivity.this, MainLaunchActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                    break;


                case R.id.text_layout:
                    // Controls on the overlay editor are hidden before the caption dialog opens.
                    effectProvider.hideControls();
                    showTextDialog();
                    break;
                case R.id.save_button:
                    // hideControls runs before ShareTask starts, so whatever it hides is not part
                    // of the captured layout.
                    effectProvider.hideControls();
                    new ShareTask().execute(new Void[0]);
                    break;

                case R.id.tools_layout:
                    // Each tool row only records its panel number and starts both exit animations;
                    // onAnimationEnd reads the number and swaps the flippers, so the panel changes
                    // after the animation.
                    activeToolIndex = 2;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                case R.id.filter_layout:
                    activeToolIndex = 1;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;
                case R.id.background_layout:
                    activeToolIndex = 3;
                    // The background tool shows the blur seek bar, marks a background choice as
                    // pending, turns the cascade off and takes the canvas out of backgroundLayer
                    // so the background is visible.
                    backgroundBlurSeekBar.setVisibility(View.VISIBLE);
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    backgroundChosen = true;
                    cascadeEnabled = false;
                    backgroundLayer.removeView(canvasView);
                    break;

                case R.id.crop_layout:
                    activeToolIndex = 4;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                case R.id.cascade_layout:
                    activeToolIndex = 5;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    // Turning the cascade on re-adds the canvas on top of backgroundLayer so it
                    // draws over the background at once.
                    cascadeEnabled = true;
                    backgroundLayer.removeView(canvasView);
                    backgroundLayer.addView(canvasView);
                    break;


                case R.id.frame_layout:
                    activeToolIndex = 6;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);

                    break;

                case R.id.bg_color:
                    // The gallery screen opened with extra gallery = 1 returns its choice in
                    // GalleryActivity.selectedBitmap, read under request code 560.
                    Intent backgroundIntent = new Intent(EditPhotoActivity.this, GalleryActivity.class);
                    backgroundIntent.putExtra("gallery", 1);
                    startActivityForResult(backgroundIntent, 560);
                    break;
                case R.id.bg_color_boarder:
                    // The chosen colour is previewed at once with addFrame around currentBitmap,
                    // and borderColorChosen tells later OK, crop and effect steps to rebuild a
                    // colour frame rather than merge a drawable.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(EditPhotoActivity.this, borderColor, new ColorPickerDialog.ColorPickListener() {
                        @Override
                        public void onColorPicked(Integer color) {
                            borderColorChosen = true;
                            borderColor = color;
                            blendedBitmap = addFrame(borderColor, currentBitmap);
                            photoView.setImageBitmap(blendedBitmap);
                            borderApplied = true;
                        }
                    });
                    colorPickerDialog.setTitle("Pick a Boarder color");
                    colorPickerDialog.show();

                    break;
                case R.id.reflection_down_button:
                    // Reflections are previews only: the result goes to previewBitmap and
                    // photoView, and currentBitmap stays unchanged until OK.
                    Bitmap downBmp = ReflectionEffect.reflectDown(currentBitmap, 4);
                    photoView.setImageBitmap(downBmp);
                    previewBitmap = downBmp;
                    break;
                case R.id.reflection_up_button:
                    Bitmap upBmp = ReflectionEffect.reflectUp(currentBitmap, 4);
                    photoView.setImageBitmap(upBmp);
                    previewBitmap = upBmp;
                    break;
                case R.id.reflection_right_button:
                    Bitmap rightBmp = ReflectionEffect.reflectRight(currentBitmap, 4);
                    photoView.setImageBitmap(rightBmp);
                    previewBitmap = rightBmp;
                    break;
                case R.id.reflection_left_button:
                    Bitmap leftBmp = ReflectionEffect.reflectLeft(currentBitmap, 4);
                    photoView.setImageBitmap(leftBmp);
                    previewBitmap = leftBmp;
                    break;
                case R.id.brigtness_button:
                    // Every adjustment starts from committedBitmap with the seek bar at 0, so
                    // switching between adjustments does not stack one unaccepted preview on
                    // another; the filter gets the seek bar and reports each result through
                    // filterResultListener.
                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
                    // Child 1 of the bottom flipper is shown directly, without the animation round
                    // trip the tool rows use.
                    bottomFlipper.setDisplayedChild(1);
                    runHandler(new BrightnessFilter(currentBitmap, adjustSeekBar, filterResultListener));
                    adjustSeekBar.startAnimation(fadeInAnimation);


                    break;

                case R.id.saturation_button:

                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
                    bottomFlipper.setDisplayedChild(1);
                    runHandler(new SaturationFilter(currentBitmap, adjustSeekBar, filterResultListener));
                    adjustSeekBar.startAnimation(fadeOutAnimation);
                    break;

                case R.id.contrast_button:
                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
                    bottomFlipper.setDisplayedChild(1);
                    runHandler(new ContrastFilter(currentBitmap, adjustSeekBar, filterResultListener));
                    adjustSeekBar.startAnimation(fadeInAnimation);
                    break;

                case R.id.hue_button:
                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
                    bottomFlipper.setDisplayedChild(1);
                    runHandler(new HueFilter(currentBitmap, adjustSeekBar, filterResultListener));
                    adjustSeekBar.startAnimation(fadeOutAnimation);
                    break;

                case R.id.exposure_button:
                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
                    bottomFlipper.setDisplayedChild(1);
                    runHandler(new ExposureFilter(currentBitmap, adjustSeekBar, filterResultListener));
                    adjustSeekBar.startAnimation(fadeInAnimation);

                    break;


                case R.id.fx_layout:

                    // The FX screen takes its input from the static FxBitmapHolder.bitmap and,
                    // under request code 550, ApplyEffectTask reads its output from the same
                    // field.
                    FxBitmapHolder.bitmap = currentBitmap;
                    Intent fxIntent = new Intent(EditPhotoActivity.this, MainActivity1.class);
                    startActivityForResult(fxIntent, 550);

                    break;


                case R.id.wraping_layout:


                    Intent wrapintent = new Intent(EditPhotoActivity.this, Wraping_Activity.class);
                    // isDirty marks that the warping screen was opened, for onResume to record
                    // currentBitmap into latestBitmap.
                    isDirty = true;
                    startActivityForResult(wrapintent, 550);


                    break;

                case R.id.overlay_layout:
                    activeToolIndex = 7;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                case R.id.sticker_layout:
                    // The sticker folder screen with shapetype 0 returns its pick in
                    // FolderActivity1.stickerBitmap under request code 561.
                    Intent shapeIntent = new Intent(EditPhotoActivity.this, FolderActivity1.class);
                    shapeIntent.putExtra("shapetype", 0);
                    startActivityForResult(shapeIntent, 561);
                    break;


                case R.id.reflection_layout:
                    activeToolIndex = 8;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                case R.id.ok_button:
                    // OK first hides all seek bars the tools may have shown.
                    backgroundBlurSeekBar.setVisibility(View.INVISIBLE);
                    cascadeNumberPanel.setVisibility(View.INVISIBLE);
                    cascadeBlurPanel.setVisibility(View.INVISIBLE);
                    // With a border active, the latest preview becomes the working image and the
                    // border is drawn again on it from the saved choice, so adjustments made after
                    // picking a frame keep the frame; the merge source is kept in extraBitmap for
                    // Cancel.
                    if (borderApplied) {
                        currentBitmap = previewBitmap;
                        if (borderColorChosen) {
                            blendedBitmap = addFrame(borderColor, currentBitmap);
                            isFiltered = false;
                            savedBorderColor = borderColor;
                        } else {
                            blendedBitmap = merge(baseBitmap, currentBitmap);
                            isFiltered = true;
                        }
                        photoView.setImageBitmap(blendedBitmap);
                        committedBitmap = currentBitmap;
                        extraBitmap = baseBitmap;
                        hasEditedBorder = true;
                    } else {
                        // Without a border, the preview is simply accepted as the new committed
                        // image.
                        currentBitmap = previewBitmap;
                        photoView.setImageBitmap(currentBitmap);
                        committedBitmap = currentBitmap;

                    }
                    // An open adjustment returns to the filter panel (12); any other tool returns
                    // to the main panels (11).
                    if (!adjusting) {
                        activeToolIndex = 11;
                        bottomFlipper.startAnimation(downMiddleAnim);
                        topFlipper.startAnimation(flipperInAnimation);
                    } else {
                        adjusting = false;
                        activeToolIndex = 12;
                        bottomFlipper.startAnimation(downMiddleAnim);
                        topFlipper.startAnimation(flipperInAnimation);
                    }
                    // Accepting the cascade re-adds the canvas on top and sets canvasReattached,
                    // which lets a later background OK or Cancel put it back.
                    if (cascadeEnabled) {
                        backgroundLayer.removeView(canvasView);
                        backgroundLayer.addView(canvasView);
                        canvasReattached = true;
                        cascadeEnabled = false;
                    }
                    if (backgroundChosen) {
                        // A bitmap background is applied as its drawable and a stock one by
                        // resource id; both are saved so Cancel of a later background choice can
                        // restore the accepted one.
                        if (backgroundChanged) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                backgroundLayer.setBackgroundDrawable(backgroundDrawable);
                            } else {
                                backgroundLayer.setBackground(backgroundDrawable);
                            }
                            backgroundIsResource = false;
                        } else {
                            backgroundLayer.setBackgroundResource(backgroundResId);
                            backgroundIsResource = true;
                        }
                        savedBackgroundResId = backgroundResId;
                        savedBackgroundDrawable = backgroundDrawable;
                        backgroundChosen = false;
                        // Puts back the accepted canvas that was removed when the background tool
                        // opened.
                        if (canvasReattached) {
                            backgroundLayer.removeView(canvasView);
                            backgroundLayer.addView(canvasView);
                        }
                    }
                    // The exit animations are started again here after the branch above, so
                    // onAnimationEnd runs with the tool index chosen above.
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);

                    break;
                case R.id.cancel_button:
                    backgroundBlurSeekBar.setVisibility(View.INVISIBLE);
                    cascadeNumberPanel.setVisibility(View.INVISIBLE);
                    cascadeBlurPanel.setVisibility(View.INVISIBLE);
                    // Cancel outside an adjustment returns to the main panels (9); inside an
                    // adjustment it returns to the filter panel (10). Either way the committed
                    // image is shown again, with its accepted border redrawn when one exists.
                    if (!adjusting) {
                        if (borderApplied) {
                            // When a border was accepted earlier, it is rebuilt on committedBitmap
                            // with the saved colour or with extraBitmap; otherwise the previewed
                            // border is dropped by clearing borderApplied.
                            if (hasEditedBorder) {
                                if (!isFiltered)
                                    blendedBitmap = addFrame(savedBorderColor, committedBitmap);
                                else
                                    blendedBitmap = merge(extraBitmap, committedBitmap);
                                photoView.setImageBitmap(blendedBitmap);
                            } else {
                                borderApplied = false;
                                photoView.setImageBitmap(committedBitmap);
                            }
                        } else
                            photoView.setImageBitmap(committedBitmap);
                        activeToolIndex = 9;
                        bottomFlipper.startAnimation(downMiddleAnim);
                        topFlipper.startAnimation(flipperInAnimation);
                        // The working image and merge source go back to their accepted values,
                        // discarding any flip, filter or frame preview.
                        currentBitmap = committedBitmap;
                        baseBitmap = extraBitmap;
                    } else {
                        if (borderApplied) {
                            if (hasEditedBorder) {
                                if (!isFiltered)
                                    blendedBitmap = addFrame(savedBorderColor, committedBitmap);
                                else
                                    blendedBitmap = merge(extraBitmap, committedBitmap);
                                photoView.setImageBitmap(blendedBitmap);
                            } else {
                                borderApplied = false;
                                photoView.setImageBitmap(committedBitmap);
                            }
                        } else
                            photoView.setImageBitmap(committedBitmap);
                        adjusting = false;
                        activeToolIndex = 10;
                        bottomFlipper.startAnimation(downMiddleAnim);
                        topFlipper.startAnimation(flipperInAnimation);
                        currentBitmap = committedBitmap;
                        baseBitmap = extraBitmap;
                    }
                    // Cancelling the cascade removes the canvas and clears canvasReattached, so a
                    // later background OK or Cancel will not re-add it.
                    if (cascadeEnabled) {
                        backgroundLayer.removeView(canvasView);
                        cascadeEnabled = false;
                        canvasReattached = false;
                    }
                    if (backgroundChosen) {
                        // backgroundIsResource tells whether the accepted background was a
                        // resource id or a drawable, so the right setter restores it.
                        if (backgroundIsResource)
                            backgroundLayer.setBackgroundResource(savedBackgroundResId);
                        else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                backgroundLayer.setBackgroundDrawable(savedBackgroundDrawable);
                            } else {
                                backgroundLayer.setBackground(savedBackgroundDrawable);
                            }
                        }
                        if (canvasReattached) {
                            backgroundLayer.removeView(canvasView);
                            backgroundLayer.addView(canvasView);
                        }
                        backgroundChosen = false;
                    }
                    // previewBitmap is reset so an OK without a new preview re-commits the same
                    // accepted image.
                    previewBitmap = committedBitmap;
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Layer that carries the background and, when attached, the cascade canvas.
     */
    RelativeLayout backgroundLayer;
    CanvasView canvasView;
    /**
     * Colour of the cascade fill and borders; onDraw copies it into bitmapPaint2 on every draw.
     */
    int cascadeColor;
    /**
     * True when the last border came from the colour picker, false after a frame is picked; OK,
     * crop results and ApplyEffectTask use it to choose addFrame or merge.
     */
    private boolean borderColorChosen;
    private Bitmap colorOnIcon;
    private Bitmap colorOffIcon;
    private Bitmap backgroundBitmap2;
    /**
     * Last image accepted with OK, or delivered by crop and effect screens; adjustments start from
     * it and Cancel restores it.
     */
    private Bitmap committedBitmap;
    private Bitmap borderOnIcon;
    private Bitmap borderOffIcon;
    /**
     * True while a frame, overlay or colour border is previewed or accepted; OK, Cancel, crop
     * result 101 and ApplyEffectTask then show blendedBitmap instead of the bare photo.
     */
    private boolean borderApplied;
    private int savedBackgroundResId;
    /**
     * Panel request read by onAnimationEnd: 1 to 8 open tool panels, 9 and 11 go back to the main
     * panels, 10 and 12 go back to the filter panel, and 0 means nothing pending.
     */
    private int activeToolIndex;
    private Drawable savedBackgroundDrawable;
    ImageView frameImageView;
    public final String cacheKey = "MyPreference3";
    int pageIndex = 0;
    /**
     * Tap counter for the border toggle; its parity decides whether the next tap turns the border
     * off or on.
     */
    int colorToggleCount = 0;
    /**
     * Indexed by the OVERLAY picker position together with overlayResIds; both hold fifteen
     * entries.
     */
    int[] overlayIconResIds = {R.drawable.overlay_mask_icon1, R.drawable.overlay_mask_icon2, R.drawable.overlay_mask_icon3, R.drawable.overlay_mask_icon4, R.drawable.overlay_mask_icon5, R.drawable.overlay_mask_icon6, R.drawable.overlay_mask_icon7, R.drawable.overlay_mask_icon8, R.drawable.overlay_mask_icon9, R.drawable.overlay_mask_icon10, R.drawable.overlay_mask_icon11, R.drawable.overlay_mask_icon12, R.drawable.overlay_mask_icon13, R.drawable.overlay_mask_icon14, R.drawable.overlay_mask_icon15};
    int[] overlayResIds = {R.drawable.overlay_mask1, R.drawable.overlay_mask2, R.drawable.overlay_mask3, R.drawable.overlay_mask4, R.drawable.overlay_mask5, R.drawable.overlay_mask6, R.drawable.overlay_mask7, R.drawable.overlay_mask8, R.drawable.overlay_mask9, R.drawable.overlay_mask10, R.drawable.overlay_mask11, R.drawable.overlay_mask12, R.drawable.overlay_mask13, R.drawable.overlay_mask14, R.drawable.overlay_mask15};
    private int maxItems = 10;

	ImageView flipButton;
	int currentIndex;
	private EditableImageView selectedItem;
    /**
     * Request code given to CropImage and matched by case 101 in onActivityResult.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 101;
    LinearLayout flipUpDownButton, mirrorButton, rotateRightButton, rotateLeftButton,
            fillButton, insideButton, reflectionDownButton, reflectionUpButton, reflectionRightButton, reflectionLeftButton;
    Animation layoutUpAnimation, swingAnimation;
    private ImageView okButton, cancelButton;
    int iconIndex;
    private Bitmap squareBitmap;
    ImageView overlayButton;
    ImageView cropButton;
    ImageView blurButton;
    ImageView logoImage;
	public ArrayList<Bitmap> bitmapList;
	/**
	 * Last background blur seek value; a new gallery background under result 560 is blurred with
	 * it, or with 1 when it is 0.
	 */
	private int backgroundBlurRadius;
	private SpinnerDialog progressDialog;

	int gridHeight;
	ImageView cropCropIcon, cropShapeIcon;
	ImageView stickersIcon, textIcon, reflectionIcon, emptyImageView, horizontalRotateIcon;
	ImageView leftRotateIcon, rightRotateIcon, insideIcon, fillIcon;
	Paint bitmapPaint2;
	ImageView firstImageView;
	private Bitmap bitmapBg;
	private Bitmap latestBitmap;
	ImageView secondImageView;
	ImageView thirdImageView;
	ImageView fourthImageView;
	ImageView fifthImageView;
	ImageView sixthImageView;
	int selectedIndex;
    Bitmap scaledBitmap1, scaledBitmap2, scaledBitmap3, scaledBitmap4, scaledBitmap5;
	/**
	 * Draw path selector for CanvasView.onDraw: the default 0 draws the cascade, and -1 draws
	 * sourceBitmap stretched over the canvas.
	 */
	int drawMode;

    public EditPhotoActivity() {
        super();

    }
	/**
	 * Derives a decode sample size from the longer side divided by fixedSize and rounded: a
	 * 4000x3000 photo with 1000 gives 4, a 600x400 photo gives round(0.6) = 1, and a 400x300 photo
	 * gives round(0.4) = 0, which the decoder treats like 1.
	 */
	private int calculateScaleFactor(BitmapFactory.Options options,
			int fixedSize) {
		final int imageHeight = options.outHeight;
		final int imageWidth = options.outWidth;
		int scaleFactor = 0;
		if (imageWidth >= imageHeight)
			scaleFactor = Math.round((float) imageWidth / fixedSize);
		else
			scaleFactor = Math.round((float) imageHeight / fixedSize);
		System.out.println("scaleFactor:" + scaleFactor);
		return scaleFactor;
	}
	/**
	 * Draws a colour border around the photo with rounded corners. The canvas grows by a twelfth
	 * of each side, so 1200x900 becomes 1300x975, and the photo is centred at (650 - 600, 487 -
	 * 450) = (50, 37), leaving that margin as the coloured border.
	 */
	private Bitmap addFrame(int color, Bitmap source) {
		Bitmap destination = Bitmap.createBitmap(source.getWidth()
				+ source.getWidth() / 12, source.getHeight()
				+ source.getHeight() / 12, source.getConfig());

		Canvas canvas = new Canvas(destination);
		Paint p = new Paint();
		p.setColor(color);
		// The filled rectangle covers the whole canvas with corner radius 20, so only the margin
		// and corners around the photo stay visible in the given colour.
		canvas.drawRoundRect(new RectF(0, 0, destination.getWidth(),
				destination.getHeight()), 20, 20, p);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(source, canvas.getWidth() / 2 - source.getWidth() / 2,
				canvas.getHeight() / 2 - source.getHeight() / 2, paint);

		Matrix matrix = new Matrix();
		// An identity matrix keeps the size, so the returned bitmap has the enlarged dimensions
		// computed above.
		Bitmap resizedBitmap = Bitmap.createBitmap(destination, 0, 0,
				destination.getWidth(), destination.getHeight(), matrix, true);
		return resizedBitmap;
	}

	// Crops the bitmap to the bounds of the pixels that are neither black nor transparent.
	public static Bitmap trimTransparentBorder(Bitmap imageBitmap) {
		// largeX and largeY end as the first kept column and row, while halfWidth and halfHeight
		// end as width minus the last kept column and height minus the last kept row. For width
		// 100 with kept columns 10 to 89: largeX = 10, halfWidth = 11, and the crop width is 100 -
		// 10 - 11 + 1 = 80; each pixel is read with getPixel, so the cost grows with the full
		// pixel count.
		int height = imageBitmap.getHeight();
		int width = imageBitmap.getWidth();
		int smallX = 0;
		int smallY = 0;
		int largeX = width;
		int largeY = height;
		int halfHeight = height;
		int halfWidth = width;

		for (int x = 0; x < width; ++x) {

			for (int y = 0; y < height; ++y) {
				// Only opaque black and fully transparent pixels are skipped; any other colour,
				// including semi-transparent pixels, counts as content.
				if (imageBitmap.getPixel(x, y) != Color.BLACK) {
					if (imageBitmap.getPixel(x, y) != Color.TRANSPARENT) {
						if (x - smallX < largeX) {
							largeX = x - smallX;
						}
						if (width - x < halfWidth) {
							halfWidth = width - x;
						}
						if (y - smallY < largeY) {
							largeY = y - smallY;
						}
						if (height - y < halfHeight) {
							halfHeight = height - y;
						}
					}

				}

			}
		}

		// If no pixel is kept, largeX and halfWidth both equal width, the requested width is
		// below 1 and createBitmap throws.
		return Bitmap.createBitmap(imageBitmap, largeX, largeY, width - largeX
				- halfWidth + 1, height - largeY - halfHeight + 1);
	}
	/**
	 * Decodes a file in two passes: the first reads only the bounds into opt, the second decodes
	 * with a sample size from calculateScaleFactor. ScaleValues must already hold the screen size,
	 * as onCreate sets it before calling this.
	 */
	private Bitmap decodeScaledBitmap(String path) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		// A 320x480 screen targets 400 px on the longer side; other screens target 1000 px, so a
		// 3000x2000 photo decodes with sample size 3 there.
		if (ScaleValues.offsetX == 320.0F && ScaleValues.offsetY == 480.0F) {
			opt.inSampleSize = calculateScaleFactor(opt, 400);
			System.out.println("options.inSampleSize : iff"
					+ opt.inSampleSize);
		} else {
			opt.inSampleSize = calculateScaleFactor(opt, 1000);
			System.out.println("options.inSampleSize : else"
					+ opt.inSampleSize);
		}

		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);

	}
	/**
	 * The filter was built with the source bitmap, the seek bar and the result callback;
	 * initSeekBar is all that is needed to start it, and results then arrive through
	 * filterResultListener.
	 */
	private void runHandler(FilterBase filter) {
		filter.initSeekBar();
	}
	/**
	 * Turns editing off on the previous sticker, then on for the new one; item must not be null
	 * because it is dereferenced directly.
	 */
	private void setSelectedItem(
			EditableImageView item) {
		if (this.selectedItem != null) {
			this.selectedItem.setInEdit(false);
		}
		this.selectedItem = item;
		this.selectedItem.setInEdit(true);
	}
	/**
	 * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so callers close
	 * them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	/**
	 * Renders the caption into its own bitmap and adds it as a movable sticker. With text size
	 * 100, an ascent of -92.8 gives baseline (int)(92.8 + 0.5) = 93, and a descent of 24.4 gives
	 * height (int)(93 + 24.4 + 50) = 167, leaving 50 px of padding below the text.
	 */
	private void addTextSticker(String text, Typeface captiontypeface) {
		try {
			Paint paint = new Paint();
			paint.setTextSize(100);
			paint.setTypeface(captiontypeface);
			paint.setTextAlign(Paint.Align.LEFT);
			// pickerInitialColor is read at creation time, so changing the colour later does not
			// recolour captions already placed.
			paint.setColor(pickerInitialColor);

			float baseline = (int) (-paint.ascent() + 0.5f); // round
			int width = (int) (paint.measureText(text) + 0.5f); // round
			int height = (int) (baseline + paint.descent() + 50);
			Bitmap image = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, paint);
			final EditableImageView sticker = new EditableImageView(
					getApplicationContext());
			sticker.setBitmap(image);
			// Removing a caption drops it from bottomBar, and selecting one moves edit mode from
			// the current selection to it.
			sticker.setOperationListener(new EditableImageView.OperationListener() {
				@Override
				public void onRemoved() {
					bottomBar.removeView(sticker);
				}

				@Override
				public void onSelected(
						EditableImageView stickerView) {
					selectedItem.setInEdit(false);
					selectedItem = stickerView;
					selectedItem.setInEdit(true);
				}

				@Override
				public void onEditStopped(
						EditableImageView stickerView) {
					if (selectedItem != null) {
						selectedItem.setInEdit(false);
					}
				}
			});
			// -1 is MATCH_PARENT for both sides, so the sticker view spans bottomBar and positions
			// the text inside itself.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1,-1);
			bottomBar.addView(sticker, layoutparams);
			sticker.invalidate();
			setSelectedItem(sticker);
		} catch (Exception e) {
		}
	}
	/**
	 * Builds the caption dialog: a text field mirrored into a live preview, a font list, a colour
	 * picker, and OK and cancel buttons. OK passes the text and chosen face to addTextSticker.
	 */
	private void showTextDialog() {
		final Dialog dialog = new Dialog(activityContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.addtext_dilouge);
		dialog.setTitle("Enter Your Text");

		captionView = (TextView) dialog.findViewById(R.id.textpreview);
		ImageView canceltextbtn = (ImageView) dialog
				.findViewById(R.id.dialogButtonOK);
		ImageView cancelAction = (ImageView) dialog
				.findViewById(R.id.cancle);
		ImageView colorPick = (ImageView) dialog.findViewById(R.id.color);
		ImageView Fonts = (ImageView) dialog.findViewById(R.id.fonts);
		captionInput = (EditText) dialog.findViewById(R.id.name);



		// Each dialog icon is drawn at a ninth of the screen width and tinted white, like the
		// toolbar icons.
		PictureHolder colorBitmap = BitmapLoader
				.load(getResources(), R.raw.color_on_icon);
		colorPick.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(colorBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		PictureHolder fontBitmap = BitmapLoader
				.load(getResources(), R.raw.text_icon);
		Fonts.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(fontBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));


		PictureHolder cancelBitmap = BitmapLoader
				.load(getResources(), R.raw.close_icon);
		cancelAction.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(cancelBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		PictureHolder okBitmap = BitmapLoader
				.load(getResources(), R.raw.ok_icon);
		canceltextbtn.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(okBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		captionInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole field is copied into the preview on every change, so the preview
				// always matches the input.
				String str = captionInput.getText().toString();
				captionView.setText(str);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		Fonts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a second dialog listing the eighteen fonts, each row drawn in its own face
				// by FontListAdapter.
				final Dialog lg = new Dialog(EditPhotoActivity.this);
				lg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = (LayoutInflater) EditPhotoActivity.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View dialogView = inflater
						.inflate(R.layout.listalert, null);
				// The list dialog spans the screen width and sits at the bottom of the screen.
				LayoutParams layoutParams = lg.getWindow()
						.getAttributes();
				layoutParams.width = LayoutParams.FILL_PARENT;
				lg.getWindow().setGravity(Gravity.BOTTOM);
				lg.setContentView(dialogView);

				ListView listm = (ListView) lg.findViewById(R.id.dialoglist);
				FontListAdapter adapt = new FontListAdapter(EditPhotoActivity.this,
						R.layout.listtext, fontNames);
				listm.setAdapter(adapt);
				listm.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position p loads fonts/font(p+1).ttf into captionTypeface and closes the
						// list; until a font is picked captionTypeface stays null, which leaves
						// the default face.
						if (position == 0) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font1.ttf");
							lg.dismiss();

						} else if (position == 1) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font2.ttf");
							lg.dismiss();

						} else if (position == 2) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font3.ttf");
							lg.dismiss();

						} else if (position == 3) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font4.ttf");
							lg.dismiss();

						} else if (position == 4) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font5.ttf");
							lg.dismiss();

						} else if (position == 5) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font6.ttf");
							lg.dismiss();

						} else if (position == 6) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font7.ttf");
							lg.dismiss();

						} else if (position == 7) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font8.ttf");
							lg.dismiss();

						} else if (position == 8) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font9.ttf");
							lg.dismiss();

						} else if (position == 9) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font10.ttf");
							lg.dismiss();

						} else if (position == 10) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font11.ttf");
							lg.dismiss();

						} else if (position == 11) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font12.ttf");
							lg.dismiss();

						} else if (position == 12) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font13.ttf");
							lg.dismiss();

						} else if (position == 13) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font14.ttf");
							lg.dismiss();

						} else if (position == 14) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font15.ttf");
							lg.dismiss();

						} else if (position == 15) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font16.ttf");
							lg.dismiss();

						} else if (position == 16) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font17.ttf");
							lg.dismiss();

						} else if (position == 17) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font18.ttf");
							lg.dismiss();

						}

						// The preview takes the chosen face at once, and the same captionTypeface
						// is handed to addTextSticker on OK.
						captionView.setTypeface(captionTypeface);
					}
				});

				lg.show();
			}
		});

		canceltextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty text becomes a sticker and closes the dialog; empty text shows a
				// toast and leaves the dialog open.
				if (captionInput.getText().toString().length() > 0) {
					addTextSticker(captionInput.getText().toString(),
							captionTypeface);

					dialog.dismiss();

				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Text", Toast.LENGTH_SHORT).show();
				}
				// bottomBar is made visible if it was gone, so new captions can be seen.
				if (bottomBar.getVisibility() == View.GONE) {
					bottomBar.setVisibility(View.VISIBLE);

				}
			}
		});

		cancelAction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		colorPick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Caption colour picks are stored in the static pickerInitialColor, which also
				// feeds the preview, the next caption bitmap and the cascade pickers' starting
				// colour.
				ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
						EditPhotoActivity.this, pickerInitialColor,
						new ColorPickerDialog.ColorPickListener() {
							@Override
							public void onColorPicked(Integer color) {
								pickerInitialColor = color;
								captionView
										.setTextColor(pickerInitialColor);
							}
						});
				colorPickerDialog.setTitle("Pick a color");
				colorPickerDialog.show();
			}
		});
		dialog.show();
	}

    /**
     * Writes the bitmap as a PNG under a fixed folder on external storage when mounted, or under
     * the app's files directory otherwise. It stores the chosen path in outputFile, which
     * ShareTask.onPostExecute reads to build the share URI.
     */
    private void saveBitmapToPng(Bitmap newBitmap) {
        File sdCardDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCardDir = Environment.getExternalStorageDirectory();
        } else {
            sdCardDir = getFilesDir();
        }
        // create a subdirectory where the new file will reside and if it doesn't exist
        // then create the directory
        outputDir = new File(sdCardDir.getAbsolutePath() + "/Wonder Photo Editor/Pic Editor");
        outputDir.mkdirs();
        // establish the output filename, using a random number below 10000 that no earlier
        // picture has taken
        do {
            String filename = "Pic Editor-" + new Random().nextInt(10000) + ".png";
            outputFile = new File(outputDir, filename);
        } while (outputFile.exists());

        try {

            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                // PNG is lossless, so the quality of 90 has no effect; flush and close in finally
                // end the write, and a failure is only printed.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media scan makes the new picture visible to gallery apps; the completion callback
        // does nothing.
        MediaScannerConnection.scanFile(this, new String[]{
                        this.outputFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Scales the longer side to the screen dimension and the other side by the same ratio. On a
     * 1080x1920 screen, 2000x1000 gives ratio 1.85 and 1080x540, while 1000x3000 gives ratio
     * 1.5625 and 640x1920.
     */
    private Bitmap scaleToFit(Bitmap bmp) {
        float w = bmp.getWidth();
        float h = bmp.getHeight();
        if (w > h) {
            float ratio = w / ScaleValues.offsetX;
            w = ScaleValues.offsetX;
            h = (int) (h / ratio);
        } else if (h > w) {
            float ratio = h / ScaleValues.offsetY;
            h = ScaleValues.offsetY;
            w = (int) (w / ratio);
        } else if (w > ScaleValues.offsetX || h > ScaleValues.offsetY) {
            h = ScaleValues.offsetX;
            w = ScaleValues.offsetX;
        }
        return Bitmap.createScaledBitmap(bmp, (int) w, (int) h, true);
    }

    private void startCropActivity() {

        // CropImage reads the image from the given path and is asked for a 1:1 crop with scaling;
        // its result arrives under request code 101.
        Intent cropintent = new Intent(this, CropImage.class);
        cropintent.putExtra("image-path", cropImageFile.getPath());
        cropintent.putExtra("scale", true);
        cropintent.putExtra("aspectX", 1);
        cropintent.putExtra("aspectY", 1);
        cropintent.putExtra("crop", 0);
        startActivityForResult(cropintent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Loads the flipper animations, finds and wires every button to clickListener, tints the
     * toolbar and toggle icons, and sets up the cascade seek bar. It uses bitmapProcessor, so
     * onCreate must create that first.
     */
    private void initViews() {

        swingAnimation = AnimationUtils.loadAnimation(this, R.anim.swing);
        layoutUpAnimation = AnimationUtils.loadAnimation(this, R.anim.layout_up);

        downMiddleAnim = AnimationUtils.loadAnimation(this,
                R.anim.layout_down_middle);
        flipperInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.layout_up_middle);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_anim);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_anim);
        // Both exit animations report here. Whichever ends first swaps the panels and resets
        // activeToolIndex to 0, so later calls fall through every branch; layoutUpAnimation and
        // swingAnimation get no listener and so cannot start a new round.
        downMiddleAnim.setAnimationListener(EditPhotoActivity.this);
        flipperInAnimation.setAnimationListener(this);
        this.topFlipper = (ViewFlipper) findViewById(R.id.viewFlipperTop);
        this.topFlipper.setDisplayedChild(0);
        this.backButton = (ImageView) findViewById(R.id.back_image_button);
        this.backButton.setOnClickListener(this.clickListener);
        this.saveButton = (ImageView) findViewById(R.id.save_button);
        this.saveButton.setOnClickListener(this.clickListener);
        this.okButton = (ImageView) findViewById(R.id.ok_button);
        this.okButton.setOnClickListener(this.clickListener);
        this.cancelButton = (ImageView) findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(this.clickListener);
        // Parallel to imageViews below: each raw icon is drawn into the button at the same index.
        final int[] iconResources = {R.raw.back_icon,
                R.raw.save_icon,
                R.raw.ok_icon,
                R.raw.close_icon};
        final ImageView[] imageViews = {backButton, saveButton, okButton, cancelButton};
        for (int index = 0; index < iconResources.length; index++) {
            currentIconRes = iconResources[index];
            PictureHolder icon = BitmapLoader.load(getResources(),
                    currentIconRes);
            Bitmap scaledBmp = this.bitmapProcessor.tint(this.bitmapProcessor.toBitmap(icon,
                    (int) (ScaleValues.offsetX / 9.0f)), -1);
            imageViews[index].setImageBitmap(scaledBmp);
        }
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(1);
        this.photoView = ((TouchImageView) findViewById(R.id.photo_view));
        this.bottomFlipper = ((ViewFlipper) findViewById(R.id.viewFlipperDown));
        this.bottomFlipper.setDisplayedChild(0);
        this.mirrorButton = ((LinearLayout) findViewById(R.id.fp_mirreor));
        this.mirrorButton.setOnClickListener(this.clickListener);
        this.flipUpDownButton = ((LinearLayout) findViewById(R.id.fp_updwn));
        this.flipUpDownButton.setOnClickListener(this.clickListener);
        this.rotateRightButton = ((LinearLayout) findViewById(R.id.rght_rtn));
        this.rotateRightButton.setOnClickListener(this.clickListener);
        this.rotateLeftButton = ((LinearLayout) findViewById(R.id.lft_rtn));
        this.rotateLeftButton.setOnClickListener(this.clickListener);
        this.fillButton = ((LinearLayout) findViewById(R.id.fill_rtn));
        this.fillButton.setOnClickListener(this.clickListener);
        this.insideButton = ((LinearLayout) findViewById(R.id.inside_rtn));
        this.insideButton.setOnClickListener(this.clickListener);
        this.reflectionDownButton = ((LinearLayout) findViewById(R.id.reflection_down_button));
        this.reflectionDownButton.setOnClickListener(this.clickListener);
        this.reflectionUpButton = ((LinearLayout) findViewById(R.id.reflection_up_button));
        this.reflectionUpButton.setOnClickListener(this.clickListener);
        this.reflectionRightButton = ((LinearLayout) findViewById(R.id.reflection_right_button));
        this.reflectionRightButton.setOnClickListener(this.clickListener);
        this.reflectionLeftButton = ((LinearLayout) findViewById(R.id.reflection_left_button));
        this.reflectionLeftButton.setOnClickListener(this.clickListener);
        this.backgroundLayer = (RelativeLayout) findViewById(R.id.relative_bg);
        this.finalCaptureLayout = (RelativeLayout) findViewById(R.id.relative_final_capture);
        this.cascadeNumberPanel = (RelativeLayout) findViewById(R.id.cascade_relative_seekbar);
        this.cascadeBlurPanel = (RelativeLayout) findViewById(R.id.cascade_relative_seekbar_blur);
        overlayLayout = (RelativeLayout) findViewById(R.id.relative_save);
        ((LinearLayout) findViewById(R.id.filter_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.tools_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.background_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.crop_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.cascade_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.frame_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.overlay_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.fx_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.text_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.sticker_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.wraping_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.reflection_layout)).setOnClickListener(this.clickListener);
        // The drawing state starts opaque white, with full alpha of 255.
        cascadeColor = Color.WHITE;
        // Alpha is applied after the colour in onDraw, since setting a colour on a Paint also
        // replaces its alpha.
        alpha = 255;
        enabledFlag = true;
        // The canvas view is built here but not attached; the cascade tool, the border toggle and
        // OK add it to backgroundLayer.
        canvasView = new CanvasView(this);
        PictureHolder icon = BitmapLoader.load(getResources(),
                R.raw.color_on_icon);
        // The on and off bitmaps for both toggles are prepared once and swapped by the toggle
        // handler.
        colorOnIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                R.raw.color_off_icon);
        colorOffIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                R.raw.boarder_on_icon);
        borderOnIcon = this.bitmapProcessor.tint(bitmapProcessor.toBitmap(icon, (int) (ScaleValues.offsetX / 9.0f)), -1);
        icon = BitmapLoader.load(getResources(),
                R.raw.boarder_off_icon);
        borderOffIcon = bitmapProcessor.tint(this.bitmapProcessor.toBitmap(icon, (int) (ScaleValues.offsetX / 9.0f)), -1);
        colorPickerButton = (ImageView) findViewById(R.id.colorPicker);
        colorPickerButton.setOnClickListener(clickListener);
        borderToggleIcon = (ImageView) findViewById(R.id.coloronoff);
        borderToggleIcon.setOnClickListener(clickListener);
        borderToggleLabel = (TextView) findViewById(R.id.coloronoff_text);
        colorPickerText = (TextView) findViewById(R.id.colorPicker_text);
        this.cascadeBlurLayout = (LinearLayout) findViewById(R.id.cascade_blur);
        this.cascadeBlurLayout.setOnClickListener(this.clickListener);
        this.cascadeNumberLayout = (LinearLayout) findViewById(R.id.cascade_number);
        this.cascadeNumberLayout.setOnClickListener(this.clickListener);
        this.colorPickerLayout = (LinearLayout) findViewById(R.id.colorPicker_layout);
        this.colorPickerLayout.setOnClickListener(this.clickListener);
        this.colorOnOffLayout = (LinearLayout) findViewById(R.id.coloronoff_layout);
        this.colorOnOffLayout.setOnClickListener(this.clickListener);
        colorPickerButton.setImageBitmap(colorOnIcon);
        borderToggleIcon.setImageBitmap(borderOnIcon);
        colorPickerText.setText("Color on");
        borderToggleLabel.setText("Boarder on");
        cascadeNumberSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
        cascadeNumberSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, final int progress, boolean fromUser) {
                // progress / 20 buckets the bar: 0 to 19 give 0, 20 to 39 give 1, and 100 gives 5.
                frameStyle = progress / 20;
                canvasView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Starting at 100 means the cascade first shows five nested copies.
        cascadeNumberSeekBar.setProgress(100);
        ((LinearLayout) findViewById(R.id.crop_crop_layout)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.crop_shape_layout)).setOnClickListener(this.clickListener);
        this.adjustSeekBar = (DiscreteSeekBar) findViewById(R.id.toolSeekBar);
        // -1 means no frame has been picked.
        this.frameIndex = -1;
        bgColorLayout = (LinearLayout) findViewById(R.id.bg_color);
        bgColorLayout.setOnClickListener(clickListener);
        bgBorderColorLayout = (LinearLayout) findViewById(R.id.bg_color_boarder);
        bgBorderColorLayout.setOnClickListener(clickListener);
        ((LinearLayout) findViewById(R.id.brigtness_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.saturation_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.contrast_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.hue_button)).setOnClickListener(this.clickListener);
        ((LinearLayout) findViewById(R.id.exposure_button)).setOnClickListener(this.clickListener);
        // The progress dialog is configured here as an indeterminate spinner using the filter
        // message.
        ProgressDialog progressDialogF = new ProgressDialog(this);
        progressDialogF.setMessage(getResources().getString(R.string.process_dialog_filter));
        progressDialogF.setProgressStyle(0);
        progressDialogF.setIndeterminate(true);
    }


    // Crops the source bitmap to a centered square.
    @SuppressWarnings("deprecation")
    private void cropToSquare() {
        // Cuts the centred square from sourceBitmap into squareBitmap: a 1080x540 source gives x =
        // 540 - 270 = 270 and a 540x540 square, while a portrait source is cut vertically the same
        // way.
        if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
            squareBitmap = Bitmap.createBitmap(sourceBitmap,
                    sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight()
                            / 2, 0, sourceBitmap.getHeight(),
                    sourceBitmap.getHeight());
        } else {
            squareBitmap = Bitmap.createBitmap(sourceBitmap, 0,
                    sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth()
                            / 2, sourceBitmap.getWidth(),
                    sourceBitmap.getWidth());
        }

    }

    /**
     * Hands imageUri to an outside app that handles the system crop action. No handler shows a
     * toast; one handler is started directly; several are offered in a chooser built from their
     * labels and icons. Each path uses request code 2.
     */
    private void startCrop() {
        final ArrayList<CropAppItem> items = new ArrayList<CropAppItem>();
        Intent photoPickerIntent = new Intent("com.android.camera.action.CROP");
        photoPickerIntent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(photoPickerIntent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

        } else {
            // return-data asks the crop app to put the result bitmap into the "data" extra, which
            // case 2 of onActivityResult reads; output is requested at 450x500 with an equal
            // aspect ratio.
            photoPickerIntent.setData(imageUri);
            photoPickerIntent.putExtra("outputX", 450);
            photoPickerIntent.putExtra("outputY", 500);
            photoPickerIntent.putExtra("aspectX", 3);
            photoPickerIntent.putExtra("aspectY", 3);
            photoPickerIntent.putExtra("scale", true);
            photoPickerIntent.putExtra("return-data", true);
            if (size == 1) {
                Intent i = new Intent(photoPickerIntent);
                ResolveInfo res = list.get(0);
                // With a single handler the intent is pinned to that component, so no system
                // chooser appears.
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, 2);
            } else {
                for (ResolveInfo res : list) {
                    // Each item carries its own copy of the crop intent pinned to one app, so the
                    // tapped row starts that app.
                    final CropAppItem item = new CropAppItem();
                    item.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    item.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    item.intent = new Intent(photoPickerIntent);
                    item.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    items.add(item);
                }

                CropAppAdapter adapter = new CropAppAdapter(getApplicationContext(), items);

                AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivityForResult(items.get(i).intent, 2);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // imageUri is the user's own gallery photo, so it is only forgotten, not
                        // deleted.
                        imageUri = null;
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Draws source, scaled to destination's size, over destination into a new ARGB_8888 bitmap;
     * callers pass the frame or overlay as source so its transparent areas let the photo show
     * through.
     */
    public Bitmap merge(Bitmap source, Bitmap destination) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap scaledSource = Bitmap.createScaledBitmap(source, destination.getWidth(), destination.getHeight(), true);
        Bitmap overlay = Bitmap.createBitmap(destination.getWidth(), destination.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(destination, 0, 0, paint);
        canvas.drawBitmap(scaledSource, 0, 0, paint);
        return overlay;
    }

    /**
     * Copies the drawing cache of the layout holding photo, background and stickers, then saves
     * the copy and hands it to the share screen.
     */
    public void captureFinalImage() {
        finalCaptureLayout.setDrawingCacheEnabled(true);
        // The cache is copied before it is disabled, because disabling the drawing cache releases
        // the bitmap it returned.
        Bitmap bmap = Bitmap.createBitmap(finalCaptureLayout.getDrawingCache());
        finalCaptureLayout.setDrawingCacheEnabled(false);
        saveBitmapToPng(bmap);
        // The share screen reads the captured bitmap from this static field.
        ShareActivity1.sharedBitmap = bmap;
    }

    @Override
    public void onFrameSelected(int position) {
        // Clearing borderColorChosen makes OK, crop results and effect results merge this frame
        // instead of drawing a colour border.
        borderColorChosen = false;
        baseBitmap = BitmapFactory.decodeResource(getResources(), frameResIds[position], null);
        blendedBitmap = merge(baseBitmap, currentBitmap);
        photoView.setImageBitmap(blendedBitmap);
        borderApplied = true;
    }

    @Override
    public void onBackgroundSelected(int position) {
        // The stock background is shown at once by resource id and also decoded into
        // GalleryActivity.selectedBitmap, so the blur seek bar blurs it. backgroundChanged stays
        // false, so OK applies the resource id unless the seek bar built a drawable first.
        backgroundChanged = false;
        backgroundChosen = true;
        backgroundResId = backgroundResIds[position];
        GalleryActivity.selectedBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId);
        backgroundLayer.setBackgroundResource(backgroundResId);
    }

    @Override
    public void onOverlaySelected(int position) {
        // Overlays use the same merge path as frames, with the overlay drawn over the photo.
        baseBitmap = BitmapFactory.decodeResource(getResources(), overlayResIds[position], null);
        blendedBitmap = merge(baseBitmap, currentBitmap);
        photoView.setImageBitmap(blendedBitmap);
        borderApplied = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Cancelled or failed results leave all state unchanged.
        if (resultCode == RESULT_OK) {

            // Request codes: 1 and 3 start the outside crop flow, 2 receives its bitmap, 101 is
            // the in-app crop, 550 the FX, warping and masking screens, 560 the gallery
            // background, and 561 a sticker.
            switch (requestCode) {
                case 1:
                    startCrop();
                    break;
                case 2: {
                    // The outside crop app returns its bitmap in "data"; it is blurred with radius
                    // 7 and used as a pending background until OK or Cancel.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        backgroundBitmap = extras.getParcelable("data");
                        backgroundChanged = true;
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, 7);
                        BitmapDrawable dr = new BitmapDrawable(getResources(), backgroundBitmap);
                        // setBackground exists from API 16; older versions use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < 16)
                            backgroundLayer.setBackgroundDrawable(dr);
                        else
                            backgroundLayer.setBackground(dr);
                        // backgroundDrawable is what OK applies and saves for this pending choice.
                        backgroundDrawable = dr;
                    }
                    break;
                }
                case 3:
                    // From API 19 the picked image is also decoded through a file descriptor into
                    // backgroundBitmap before cropping; a missing descriptor or read error is only
                    // printed.
                    if (Build.VERSION.SDK_INT < 19) {

                        imageUri = data.getData();
                    } else {
                        imageUri = data.getData();
                        ParcelFileDescriptor parcelFileDescriptor;
                        try {
                            parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                            backgroundBitmap = bitmap;
                            parcelFileDescriptor.close();

                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    startCrop();
                    break;
                case 101:
                    // CropImage writes its output back to cropImageFile, so the image is decoded
                    // from that path rather than from the intent.
                    if (data.getStringExtra("image-path") != null) {
                        currentBitmap = BitmapFactory.decodeFile(cropImageFile.getPath());

                        // A frame or overlay chosen earlier is applied again to the new photo.
                        // borderColorChosen picks addFrame with borderColor; otherwise the last
                        // decoded baseBitmap is merged.
                        if (borderApplied) {
                            previewBitmap = currentBitmap;
                            blendedBitmap = borderColorChosen ? addFrame(borderColor, currentBitmap)
                                    : merge(baseBitmap, currentBitmap);
                            photoView.setImageBitmap(blendedBitmap);

                        } else {
                            previewBitmap = currentBitmap;
                            photoView.setImageBitmap(currentBitmap);
                        }
                    }
                    break;
                case 550:
                    // All three screens using 550 leave their output in FxBitmapHolder.bitmap,
                    // which ApplyEffectTask reads, trims and commits.
                    new ApplyEffectTask().execute();
                    break;
                case 560: {
                    // The gallery pick is blurred from GalleryActivity.selectedBitmap with the
                    // last seek value, using 1 when that value is 0.
                    backgroundBitmap = GalleryActivity.selectedBitmap;

                    backgroundChanged = true;
                    if (backgroundBlurRadius == 0) {
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, 1);
                    } else {
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, backgroundBlurRadius);
                    }

                    BitmapDrawable dr2 = new BitmapDrawable(getResources(), backgroundBitmap);
                    if (Build.VERSION.SDK_INT < 16) {
                        backgroundLayer.setBackgroundDrawable(dr2);
                    } else if (Build.VERSION.SDK_INT >= 16) {
                        backgroundLayer.setBackground(dr2);

                    }
                    backgroundDrawable = dr2;
                    break;
                }
                case 561: {
                    // The picked sticker becomes a full-size EditableImageView in bottomBar and is
                    // selected at once.
                    Bitmap bitmap1 = FolderActivity1.stickerBitmap;
                    final EditableImageView handlingSticker = new EditableImageView(getApplicationContext());
                    handlingSticker.setBitmap(bitmap1);
                    handlingSticker.setOperationListener(new EditableImageView.OperationListener() {
                        @Override
                        public void onRemoved() {
                            bottomBar.removeView(handlingSticker);
                        }

                        @Override
                        public void onSelected(EditableImageView sticker) {
                            // This dereferences selectedItem with no null check, unlike
                            // onEditStopped, so a sticker must already be selected before another is
                            // tapped.
                            EditPhotoActivity.this.selectedItem.setInEdit(false);
                            selectedItem = sticker;
                            EditPhotoActivity.this.selectedItem.setInEdit(true);
                        }

                        @Override
                        public void onEditStopped(EditableImageView sticker) {
                            if (EditPhotoActivity.this.selectedItem != null) {
                                EditPhotoActivity.this.selectedItem.setInEdit(false);
                            }
                        }
                    });

                    RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    bottomBar.addView(handlingSticker, stickerParams);
                    handlingSticker.invalidate();
                    setSelectedItem(handlingSticker);
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Switches the tool flippers to the panel requested before the animation started.
    @SuppressWarnings("deprecation")
    @Override
    public void onAnimationEnd(Animation animation) {
        // Each pending index shows its panel: 1 shows bottom child 9, 2 to 8 show the bottom child
        // of the same number, all with top child 1; 9 and 11 show child 0 on both flippers. Every
        // branch then starts the entry animations and resets the index.
        if (activeToolIndex == 1) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 2) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(2);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 3) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(3);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 4) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(4);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }

        if (activeToolIndex == 5) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(5);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 6) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(6);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 7) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(7);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 8) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(8);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 9) {
            this.topFlipper.setDisplayedChild(0);
            this.bottomFlipper.setDisplayedChild(0);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 10) {
            // 10 and 12 return only the bottom flipper to the filter panel; the top flipper keeps
            // its current child.
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 11) {
            this.topFlipper.setDisplayedChild(0);
            this.bottomFlipper.setDisplayedChild(0);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;

        }
        if (activeToolIndex == 12) {
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.layoutUpAnimation);
            this.topFlipper.startAnimation(this.swingAnimation);
            this.activeToolIndex = 0;

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back button: return to the main screen with CLEAR_TOP, finish, and
        // request a collection.
        Intent intent = new Intent(EditPhotoActivity.this, MainLaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.gc();
        Runtime.getRuntime().gc();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the screen metrics, shows an interstitial when the counters allow, tints every
		// icon, wires the three pickers, calls initViews, decodes the passed photo and starts
		// FilterTask. The steps run in an order the later ones depend on.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_display_layout);
		activityContext = this;

		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

		// ScaleValues is filled first because decodeScaledBitmap, icon sizes and CanvasView all
		// read it.
		ScaleValues.offsetX = dm.widthPixels;

		ScaleValues.offsetY = dm.heightPixels;
		// Scales are relative to a 480x800 layout: a 1080x1920 screen gives scaleX 2.25 and scaleY
		// 2.4.
		ScaleValues.scaleX = (float) (ScaleValues.offsetX / 480f);
		ScaleValues.scaleY = (float) ScaleValues.offsetY / 800f;

		// The interstitial is shown either when alternation is off and the counter is 0, or when
		// alternation is on and the counter is above 0, and only if it has already loaded.
		if ((MainLaunchActivity.alternateAds == false && MainLaunchActivity.adCounter == 0)
				|| (MainLaunchActivity.alternateAds == true && MainLaunchActivity.adCounter > 0)) {
			if (MainLaunchActivity.interstitialAd != null
					&& MainLaunchActivity.interstitialAd.isLoaded()) {
				MainLaunchActivity.interstitialAd.show();
			}
		}

		progressImage = (ImageView) findViewById(R.id.main_progress);
		progressText = (TextView) findViewById(R.id.main_progress_text);
		progressImage.setBackgroundResource(R.drawable.loading_web_animation);
		loadingAnimation = (AnimationDrawable) progressImage.getBackground();
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);

		filterIcon = (ImageView) findViewById(R.id.filter_icon);
		previewImage = (ImageView) findViewById(R.id.tools_icon);
		backgroundButton = (ImageView) findViewById(R.id.background_icon);
		cropIcon = (ImageView) findViewById(R.id.crop_icon);
		frameButton = (ImageView) findViewById(R.id.frame_icon);
		overlayIcon = (ImageView) findViewById(R.id.overlay_icon);
		headerView = (ImageView) findViewById(R.id.wrap_icon);
		borderImageView = (ImageView) findViewById(R.id.fx_icon);
		stickersIcon = (ImageView) findViewById(R.id.stickers_icon);
		textIcon = (ImageView) findViewById(R.id.text_icon);
		brightnessIcon = (ImageView) findViewById(R.id.brigtness_icon);
		saturationIcon = (ImageView) findViewById(R.id.saturation_icon);
		contrastIcon = (ImageView) findViewById(R.id.contrast_icon);
		hueIcon = (ImageView) findViewById(R.id.hue_icon);
		emptyImageView = (ImageView) findViewById(R.id.exposure_icon);
		backgroundPreview = (ImageView) findViewById(R.id.cascade_icon);
		reflectionIcon = (ImageView) findViewById(R.id.reflection_icon);

		horizontalRotateIcon = (ImageView) findViewById(R.id.horizontal_rtn_icon);
		flipButton = (ImageView) findViewById(R.id.vertical_rtn_icon);
		leftRotateIcon = (ImageView) findViewById(R.id.left_rtn_icon);
		rightRotateIcon = (ImageView) findViewById(R.id.right_rtn_icon);
		insideIcon = (ImageView) findViewById(R.id.inside_rtn_icon);
		fillIcon = (ImageView) findViewById(R.id.fill_rtn_icon);

		bgBackgroundIcon = (ImageView) findViewById(R.id.bg_background_icon);
		cropCropIcon = (ImageView) findViewById(R.id.crop_crop_icon);
		cropShapeIcon = (ImageView) findViewById(R.id.crop_shape_icon);
		cascadeBlurIcon = (ImageView) findViewById(R.id.cascade_blur_icon);
		cascadeNumbersIcon = (ImageView) findViewById(R.id.cascade_numbers_icon);
		bgColorBorderIcon = (ImageView) findViewById(R.id.bg_color_boarder_icon);
		reflectionDownIcon = (ImageView) findViewById(R.id.reflection_down_icon);
		reflectionUpIcon = (ImageView) findViewById(R.id.reflection_up_icon);
		reflectionRightIcon = (ImageView) findViewById(R.id.reflection_right_icon);
		reflectionLeftIcon = (ImageView) findViewById(R.id.reflection_left_icon);
		// Thirty-three views paired by index with the thirty-three raw icons below; the loop
		// indexes iconViews by iconResIds' length, so both lists must stay in the same order and
		// length.
		iconViews = new ImageView[] { filterIcon, previewImage,
				backgroundButton, cropIcon, backgroundPreview, frameButton,
				overlayIcon, headerView, borderImageView, stickersIcon, textIcon, reflectionIcon,
				brightnessIcon, saturationIcon, contrastIcon, hueIcon, emptyImageView,
				horizontalRotateIcon, flipButton, leftRotateIcon, rightRotateIcon, insideIcon,
				fillIcon, bgBackgroundIcon, cropCropIcon, cropShapeIcon,
				cascadeBlurIcon, cascadeNumbersIcon, bgColorBorderIcon,
				reflectionDownIcon, reflectionUpIcon, reflectionRightIcon,
				reflectionLeftIcon };
		iconResIds = new int[] { R.raw.filters_icon, R.raw.tools_icon,
				R.raw.baground_icon, R.raw.crop_icon, R.raw.cascade_icon,
				R.raw.frames_icon, R.raw.overlay_icon, R.raw.wrap_icon,
				R.raw.fx_icon, R.raw.stickers_icon, R.raw.text_icon,
				R.raw.reflection_icon, R.raw.brightness_icon,
				R.raw.saturation_icon, R.raw.contrast_icon,
				R.raw.hue_saturation_icon, R.raw.exposure_icon,
				R.raw.flip_horizontal_icon, R.raw.flip_vertical_icon,
				R.raw.tools_rotate_left_icon, R.raw.tools_rotate_right_icon,
				R.raw.tools_inside_icon, R.raw.tools_fill_icon,
				R.raw.baground_icon, R.raw.crop_icon, R.raw.shapes_icon,
				R.raw.blur_icon, R.raw.cascade_numbers_icon,
				R.raw.color_on_icon, R.raw.reflection_down_icon,
				R.raw.reflection_up_icon, R.raw.reflection_right_icon,
				R.raw.reflection_icon };
		bitmapProcessor = new BitmapProcessor();

		// Render each raw icon at a ninth of the screen width
		for (int i = 0; i < iconResIds.length; i++) {
			// Each icon is drawn at a ninth of the screen width, 120 px on a 1080 px wide screen,
			// and tinted white.
			currentIconRes = iconResIds[i];
			PictureHolder icon = BitmapLoader.load(getResources(),
					currentIconRes);
			Bitmap btmToShow = bitmapProcessor.tint(bitmapProcessor
					.toBitmap(icon, (int) (ScaleValues.offsetX / 9f)), -1);
			iconViews[i].setImageBitmap(btmToShow);
		}
		// Three horizontal pickers share this activity as listener; their category decides which
		// on...Selected method receives the tapped position.
		RecyclerView recList = (RecyclerView) findViewById(R.id.bgs);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		recList.setLayoutManager(llm);
		PickerAdapter adapter = new PickerAdapter(this,
				backgroundIconResIds, PickerAdapter.Category.BACKGROUNDS);
		recList.setAdapter(adapter);
		recList = (RecyclerView) findViewById(R.id.frames);
		LinearLayoutManager linearLayout = new LinearLayoutManager(this);
		linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
		recList.setLayoutManager(linearLayout);
		adapter = new PickerAdapter(this, frameIconResIds,
				PickerAdapter.Category.FRAMES);
		recList.setAdapter(adapter);
		recList = (RecyclerView) findViewById(R.id.overlays);
		linearLayout = new LinearLayoutManager(this);
		linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
		recList.setLayoutManager(linearLayout);
		adapter = new PickerAdapter(this, overlayIconResIds,
				PickerAdapter.Category.OVERLAY);
		recList.setAdapter(adapter);

		// initViews needs bitmapProcessor, created above, to draw its icons.
		initViews();

		// bottomBar is the same view as overlayLayout; stickers, captions and the overlay editor
		// all live in it.
		bottomBar = (RelativeLayout) findViewById(R.id.relative_save);
		effectProvider = new OverlayEditor(this,
				bottomBar);

		gridOffsets = new int[] { R.drawable.sticker1, R.drawable.sticker2,
				R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5,
				R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
				R.drawable.sticker9, R.drawable.sticker10,
				R.drawable.sticker11, R.drawable.sticker12,
				R.drawable.sticker13, R.drawable.sticker14,
				R.drawable.sticker15, R.drawable.sticker16,
				R.drawable.sticker17, R.drawable.sticker18,
				R.drawable.sticker19, R.drawable.sticker20,
				R.drawable.sticker21, R.drawable.sticker22,
				R.drawable.sticker23, R.drawable.sticker24,
				R.drawable.sticker25, R.drawable.sticker26,
				R.drawable.sticker27, R.drawable.sticker28,
				R.drawable.sticker29, R.drawable.sticker30,
				R.drawable.sticker31, R.drawable.sticker32,
				R.drawable.sticker33, R.drawable.sticker34,
				R.drawable.sticker35, R.drawable.sticker36,
				R.drawable.sticker37, R.drawable.sticker38,
				R.drawable.sticker39, R.drawable.sticker40,
				R.drawable.sticker41, R.drawable.sticker42,
				R.drawable.sticker43, R.drawable.sticker44,
				R.drawable.sticker45, R.drawable.sticker46,
				R.drawable.sticker47, R.drawable.sticker48,
				R.drawable.sticker49, R.drawable.sticker50,
				R.drawable.sticker51, R.drawable.sticker52,
				R.drawable.sticker53, R.drawable.sticker54,
				R.drawable.sticker55, R.drawable.sticker56,
				R.drawable.sticker57, R.mipmap.dummysticker };

		// Scratch file for the in-app crop, on external storage when mounted and otherwise in the
		// app's files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cropImageFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			cropImageFile = new File(getFilesDir(), "temp_photo.jpg");
		}
		adjusting = false;
		// The extra carries a file path, which decodeScaledBitmap reads directly.
		String imageUri = (String) getIntent().getExtras().get("imagepathval");

		progressDialog = new SpinnerDialog(this, R.mipmap.dailog_spinner);

		// Every image field starts as the same decoded instance, so recycling through any one of
		// them affects all until a tool replaces them.
		backupBitmap = decodeScaledBitmap(imageUri);
		backgroundBitmap2 = backupBitmap;
		originalBitmap = backupBitmap;
		currentBitmap = backupBitmap;

		committedBitmap = backupBitmap;
		previewBitmap = backupBitmap;

		bitmapEffects = new BitmapEffects();

		if (backupBitmap != null) {
			photos = new ArrayList<Bitmap>();
			bitmapList = new ArrayList<Bitmap>();
			// The blur copies and lists are built only when decoding succeeded.
			new FilterTask().execute();
		}
		blurSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar_blur);
		blurSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value,
					boolean fromUser) {
				// The value indexes photos directly, and invalidating the canvas redraws every
				// cascade layer at the new blur.
				blurRadius = value;
				canvasView.invalidate();
			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
			}
		});

		backgroundBlurSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar_background_blur);

		backgroundBlurSeekBar
				.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
					@Override
					public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(DiscreteSeekBar seekBar,
							int value, boolean fromUser) {
						// Each change blurs GalleryActivity.selectedBitmap from scratch with the
						// new value, so blur does not build up over repeated moves; the value is
						// also kept for the next gallery pick.
						backgroundBlurRadius = value;
						backgroundBitmap = GalleryActivity.selectedBitmap;
						backgroundChanged = true;
						backgroundBitmap = bitmapEffects.blur(backgroundBitmap,
								value);
						BitmapDrawable draw = new BitmapDrawable(
								getResources(), backgroundBitmap);
						if (android.os.Build.VERSION.SDK_INT < 16) {
							backgroundLayer.setBackgroundDrawable(draw);
						} else if (android.os.Build.VERSION.SDK_INT >= 16) {
							backgroundLayer.setBackground(draw);
						}

						// The new drawable is the pending background that OK will apply and save.
						backgroundDrawable = draw;
					}

					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
					}
				});

	}

	/**
	 * Imports a result from the FX, warping or masking screen: the constructor shows the spinner,
	 * the background step trims and commits the image and rebuilds the border, and the final step
	 * shows the result.
	 */
	private class ApplyEffectTask extends AsyncTask<Void, Void, Void> {

		/**
		 * pre execution
		 */
		public ApplyEffectTask() {
			// The constructor runs on the thread that creates the task, here onActivityResult on
			// the main thread, so the spinner appears before the background work starts.
			progressDialog.show();
		}

		/**
		 * main execution
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Effect results are committed directly into currentBitmap, committedBitmap and
				// previewBitmap without an OK step; trimming removes black or transparent margins
				// around the returned image.
				if (borderApplied) {
					currentBitmap = FxBitmapHolder.bitmap;
					currentBitmap = trimTransparentBorder(currentBitmap);
					committedBitmap = previewBitmap = currentBitmap;
					if (borderColorChosen) {

						blendedBitmap = addFrame(borderColor, currentBitmap);
					} else {

						blendedBitmap = merge(baseBitmap, currentBitmap);
					}

				} else {
					currentBitmap = FxBitmapHolder.bitmap;
					currentBitmap = trimTransparentBorder(currentBitmap);
					committedBitmap = previewBitmap = currentBitmap;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * after execution
		 */
		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			// With a border active the rebuilt blend is shown; otherwise the trimmed photo is
			// shown.
			if (borderApplied) {
				photoView.setImageBitmap(blendedBitmap);
			} else {
				photoView.setImageBitmap(currentBitmap);
			}
			photoView.invalidate();
		}

	}

	/**
	 * Prepares the cascade input after the photo is decoded: it fits the original to the screen,
	 * cuts the centred square, and fills photos with ten blur levels, then shows the photo and
	 * hooks up touch handling.
	 */
	private class FilterTask extends AsyncTask<Void, Void, Void> {

		/**
		 * pre execution
		 */
		public FilterTask() {
			progressDialog.show();

		}

		/**
		 * main execution
		 */
		@Override
		protected Void doInBackground(Void... params) {


			try {
				// sourceBitmap is scaled before blurring so the ten copies are screen-sized rather
				// than full decode size.
				sourceBitmap = originalBitmap;
				sourceBitmap = scaleToFit(sourceBitmap);
				cropToSquare();

				// i runs from 0 to 9 inclusive, giving the ten entries that blurRadius indexes.
				for (int i = 0; i <= 9; i++) {
					photos.add(bitmapEffects
							.blur(sourceBitmap, i));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * after execution
		 */
		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			photoView.setImageBitmap(currentBitmap);
			// Touches on the photo are routed to the overlay editor only once loading finishes.
			photoView.setTouchMain(effectProvider);
			photoView.startAnimation(fadeAnimation);
		}

	}

	/**
	 * Saves and shares the composed picture: the constructor shows the loading animation, the
	 * background step runs the exporter whose callback captures and saves the layout, and the
	 * final step opens the share screen with a URI for the saved file.
	 */
	private class ShareTask extends AsyncTask<Void, Void, Void> {

		/**
		 * pre execution
		 */
		public ShareTask() {
			// The constructor runs on the main thread, where these views may be changed.
			progressImage.setVisibility(ImageView.VISIBLE);
			progressText.setVisibility(TextView.VISIBLE);

			loadingAnimation.start();
		}

		/**
		 * main execution
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// ImageExporter.export calls back at once, so captureFinalImage has run before
			// onPostExecute below.
			try {
				ImageExporter.export(EditPhotoActivity.this,
						new ImageExporter.AdCloseListener() {

							@Override
							public void onClose() {

								captureFinalImage();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		/**
		 * after execution
		 */
		@Override
		protected void onPostExecute(Void result) {
			// The loading views are hidden and the animation stopped before the share screen
			// opens.
			progressImage.setVisibility(ImageView.GONE);
			progressText.setVisibility(TextView.GONE);

			loadingAnimation.stop();

			Intent targetShareIntent = new Intent(EditPhotoActivity.this,
					ShareActivity1.class);
			Uri bmpUri;
			// From API 23 the file is shared through FileProvider, whose authority string must
			// match the provider declared for this app; earlier versions use a plain file URI.
			if (Build.VERSION.SDK_INT > 22) {
				bmpUri = FileProvider.getUriForFile(getApplicationContext(),
						"best.live_wallpapers.photo_frames_with_background.fileprovider", outputFile);
			} else {
				bmpUri = Uri.fromFile(outputFile);
			}
			// The share intent names ShareActivity1 directly, so the read and write grants go to
			// the packages that resolve that component.
			List<ResolveInfo> resInfos = getPackageManager()
					.queryIntentActivities(targetShareIntent, PackageManager.MATCH_DEFAULT_ONLY);

			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				grantUriPermission(packageName, bmpUri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			}
			targetShareIntent.putExtra("shareappbuttons", 1);
			// The share screen receives the URI as a string extra along with a flag value of 1 for
			// its share buttons.
			targetShareIntent.putExtra("uripath", bmpUri.toString());
			startActivity(targetShareIntent);
			overridePendingTransition(R.anim.fade, R.anim.fade1);


		}

	}

	@Override
	protected void onDestroy() {
		// Recycles the bitmaps held by this screen, clears the blur and bitmap lists, and requests
		// a collection.
		super.onDestroy();

		// backgroundBitmap2, originalBitmap and backupBitmap were set from the same decoded bitmap
		// in onCreate, so these calls can reach one instance.
		backgroundBitmap2.recycle();
		backgroundBitmap2 = null;

		if (bitmapBg != null) {
			bitmapBg.recycle();
			bitmapBg = null;
		}

		// currentBitmap can hold a reference already freed above, so the isRecycled check keeps
		// the second recycle from acting on it.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
		}
		currentBitmap = null;
		if (latestBitmap != null) {
			latestBitmap.recycle();
			latestBitmap = null;
		}

		sourceBitmap.recycle();
		sourceBitmap = null;

		originalBitmap.recycle();
		originalBitmap = null;

		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		backupBitmap.recycle();
		backupBitmap = null;

		if (baseBitmap != null) {
			baseBitmap.recycle();
			baseBitmap = null;
		}

		if (blendedBitmap != null) {
			blendedBitmap.recycle();
			blendedBitmap = null;
		}
		if (extraBitmap != null) {
			extraBitmap.recycle();
			extraBitmap = null;

		}

		// clear only drops the list references; the blurred copies are left for the collector.
		photos.clear();
		bitmapList.clear();
		System.gc();
		Runtime.getRuntime().gc();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		// When an effect bitmap exists and the warping screen was opened, currentBitmap is
		// recorded in latestBitmap once and the flag is cleared.
		super.onResume();

		if (FxBitmapHolder.bitmap != null) {
			if (isDirty) {
				latestBitmap = currentBitmap;
				isDirty = false;

			}
		}

	}

	/**
	 * Font list adapter that draws each row's label in the font it selects, for the caption
	 * dialog's list.
	 */
	public class FontListAdapter extends ArrayAdapter<String> {

		public FontListAdapter(Context context, int resource,
							   String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			// The drop-down and the closed view both use the same custom row.
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
								  ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused. The row's font is
			// its own, so drawing rows leaves the chosen caption font alone.
			Typeface captionTypeface;
			// Rows are inflated into parent without attaching, so the list attaches them itself.
			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.listtext, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.customtext);
			main_text.setText(fontNames[position]);

			// Position p loads fonts/font(p+1).ttf, e.g. 0 gives font1.ttf and 17 gives
			// font18.ttf. Positions past 17 keep the layout's default typeface.
			if (position == 0) {
				// The row's face is loaded from assets on each call and set only on that row.
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font1.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 1) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font2.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 2) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font3.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 3) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font4.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 4) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font5.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 5) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font6.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 6) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font7.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 7) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font8.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 8) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font9.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 9) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font10.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 10) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font11.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 11) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font12.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 12) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font13.ttf");
				main_text.setTypeface(captionTypeface);

			} else if (position == 13) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font14.ttf");
				main_text.setTypeface(captionTypeface);
			} else if (position == 14) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font15.ttf");
				main_text.setTypeface(captionTypeface);
			} else if (position == 15) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font16.ttf");
				main_text.setTypeface(captionTypeface);
			} else if (position == 16) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font17.ttf");
				main_text.setTypeface(captionTypeface);
			} else if (position == 17) {
				captionTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/font18.ttf");
				main_text.setTypeface(captionTypeface);
			}

			return mySpinner;
		}
	}

	/**
	 * Drawing surface for the cascade effect, stretched over backgroundLayer. Its draw methods
	 * read the activity's photos, blurRadius, frameStyle, cascadeColor and colorOff on every
	 * redraw.
	 */
	public class CanvasView extends AppCompatImageView {
		@SuppressWarnings("deprecation")
		public CanvasView(Context c) {
			super(c);

			// The drawing cache is enabled when the view is built.
			this.setDrawingCacheEnabled(true);
			this.buildDrawingCache();

			setScaleType(ScaleType.FIT_XY);

			// Fill-parent on both sides makes the canvas cover backgroundLayer when added.
			RelativeLayout.LayoutParams layoutParamsDrawing = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			// Both paints are fields of the activity created here; onDraw changes bitmapPaint2's
			// colour and alpha before each draw, while bitmapPaint stays a plain anti-aliased
			// paint.
			bitmapPaint = new Paint();

			bitmapPaint.setAntiAlias(true);

			bitmapPaint2 = new Paint();

			bitmapPaint2.setAlpha(255);

			bitmapPaint2.setFilterBitmap(true);
			bitmapPaint2.setAntiAlias(true);


			setAdjustViewBounds(true);

			this.setLayoutParams(layoutParamsDrawing);
		}

        // Draws the selected photo as background, then nested centred copies whose count depends on frameStyle.
        public void onDraw2(Canvas canvas) {

            // sourceRect spans sourceBitmap while the drawn bitmap is photos.get(blurRadius), the
            // blurred copy built from it.
            EditPhotoActivity.this.sourceRect = new Rect(0, 0, EditPhotoActivity.this.sourceBitmap.getWidth(), EditPhotoActivity.this.sourceBitmap.getHeight());
            EditPhotoActivity.this.destRect = new Rect((int) (ScaleValues.scaleX * 2), (int) (ScaleValues.scaleY * 2), (int) (canvas.getWidth() - ScaleValues.scaleX * 2), (int) (canvas.getHeight() - ScaleValues.scaleY * 2));

            // The whole canvas is first filled with the cascade colour, so the colour shows around
            // the inset background and between the nested copies.
            canvas.drawRect(0,0, canvas.getWidth(), canvas.getHeight(), EditPhotoActivity.this.bitmapPaint2);
            // The background copy is inset by 2 x scaleX and 2 x scaleY: on a 1080 px wide screen
            // scaleX is 2.25, giving a 4 px left inset.
            canvas.drawBitmap(EditPhotoActivity.this.photos.get(blurRadius), EditPhotoActivity.this.sourceRect, EditPhotoActivity.this.destRect, EditPhotoActivity.this.bitmapPaint);

            scaledWidth = ScaleValues.offsetX * 0.88f;
            scaledHeight = ScaleValues.offsetY * 0.6f;

            // Styles 5 and 6 draw five copies at 88, 75, 62, 52 and 42 percent of screen width and
            // 60, 52, 44, 36 and 28 percent of height, largest first so each smaller copy sits on
            // top.
            if (frameStyle == 5 || frameStyle == 6) {

                scaledBitmap1 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                // A coloured rectangle 2 px larger on every side goes under each copy. On a
                // 1080x1600 canvas with a 950x1152 copy it spans (63, 222) to (1017, 1378), and
                // the copy is drawn at (65, 224), leaving a 2 px border.
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap1.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap1.getWidth()/2+scaledBitmap1.getWidth() + 2, canvas.getHeight()/2-scaledBitmap1.getHeight()/2+scaledBitmap1.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap1, canvas.getWidth()/2-scaledBitmap1.getWidth()/2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.52f;
                scaledHeight = ScaleValues.offsetY * 0.36f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.42f;
                scaledHeight = ScaleValues.offsetY * 0.28f;

                scaledBitmap5 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap5.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap5.getWidth()/2+scaledBitmap5.getWidth() + 2, canvas.getHeight()/2-scaledBitmap5.getHeight()/2+scaledBitmap5.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap5, canvas.getWidth()/2-scaledBitmap5.getWidth()/2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            // Style 4 uses the 88 percent size left from above, then the same 88 percent size
            // again, then 75, 62 and 52 percent, so five copies are drawn in four distinct sizes.
            if (frameStyle == 4) {

                scaledBitmap1 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap1.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap1.getWidth()/2+scaledBitmap1.getWidth() + 2, canvas.getHeight()/2-scaledBitmap1.getHeight()/2+scaledBitmap1.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap1, canvas.getWidth()/2-scaledBitmap1.getWidth()/2, canvas.getHeight()/2 - scaledBitmap1.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.52f;
                scaledHeight = ScaleValues.offsetY * 0.36f;

                scaledBitmap5 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap5.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap5.getWidth()/2+scaledBitmap5.getWidth() + 2, canvas.getHeight()/2-scaledBitmap5.getHeight()/2+scaledBitmap5.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap5, canvas.getWidth()/2-scaledBitmap5.getWidth()/2, canvas.getHeight()/2 - scaledBitmap5.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            // Style 3 draws three bordered copies at 88, 75 and 62 percent.
            if (frameStyle == 3) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap2 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap2.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2+scaledBitmap2.getWidth() + 2, canvas.getHeight()/2-scaledBitmap2.getHeight()/2+scaledBitmap2.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap2, canvas.getWidth()/2-scaledBitmap2.getWidth()/2, canvas.getHeight()/2 - scaledBitmap2.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.62f;
                scaledHeight = ScaleValues.offsetY * 0.44f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            // Style 2 draws two bordered copies at 88 and 75 percent.
            if (frameStyle == 2) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap3 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap3.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap3.getWidth()/2+scaledBitmap3.getWidth() + 2, canvas.getHeight()/2-scaledBitmap3.getHeight()/2+scaledBitmap3.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap3, canvas.getWidth()/2-scaledBitmap3.getWidth()/2, canvas.getHeight()/2 - scaledBitmap3.getHeight()/2, EditPhotoActivity.this.bitmapPaint);

                scaledWidth = ScaleValues.offsetX * 0.75f;
                scaledHeight = ScaleValues.offsetY * 0.52f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }

            // Style 1 draws one bordered copy at 88 percent; style 0 draws only the background.
            if (frameStyle == 1) {

                scaledWidth = ScaleValues.offsetX * 0.88f;
                scaledHeight = ScaleValues.offsetY * 0.6f;

                scaledBitmap4 = Bitmap.createScaledBitmap(EditPhotoActivity.this.photos.get(blurRadius),(int) scaledWidth, (int) scaledHeight, true);
                canvas.drawRect(canvas.getWidth()/2-scaledBitmap4.getWidth()/2 - 2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2 - 2, canvas.getWidth()/2-scaledBitmap4.getWidth()/2+scaledBitmap4.getWidth() + 2, canvas.getHeight()/2-scaledBitmap4.getHeight()/2+scaledBitmap4.getHeight() + 2, EditPhotoActivity.this.bitmapPaint2);
                canvas.drawBitmap(scaledBitmap4, canvas.getWidth()/2-scaledBitmap4.getWidth()/2, canvas.getHeight()/2 - scaledBitmap4.getHeight()/2, EditPhotoActivity.this.bitmapPaint);
            }
        }
		@Override
		protected void onDraw(final Canvas canvas) {

			// super draws any image set on the view before the cascade is painted over it.
			super.onDraw(canvas);
			drawCanvas = canvas;

			// Colour is set before alpha because setColor also replaces the paint's alpha; alpha
			// starts at 255, fully opaque.
			bitmapPaint2.setColor(cascadeColor);
			bitmapPaint2.setAlpha(alpha);
			// Mode -1 stretches sourceBitmap over the whole canvas with no cascade.
			if (drawMode == -1) {
				sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
				destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(sourceBitmap, sourceRect, destRect, bitmapPaint);

			}
			if (drawMode == 0) {
				// With the border on the bordered cascade is drawn; with it off the same copies
				// are drawn without fill or borders.
				if (!colorOff) {
					onDraw2(canvas);
				} else {
					drawFrames(canvas);

				}

			}

		}

		// Draws the selected photo over the canvas, then centered, shrinking copies of it;
		// frameStyle decides how many copies are drawn.
		public void drawFrames(Canvas canvas) {

			// Same layout as onDraw2 without the colour fill and border rectangles: the blurred
			// background goes in the inset rectangle, then the nested copies.
			sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			destRect = new Rect((int) (2.0F * ScaleValues.scaleX), (int) (2.0F * ScaleValues.scaleY), (int) (canvas.getWidth() - 2.0F * ScaleValues.scaleX), (int) (canvas.getHeight() - 2.0F * ScaleValues.scaleY));
			canvas.drawBitmap(photos.get(blurRadius), sourceRect, destRect, bitmapPaint);

			scaledWidth = ScaleValues.offsetX * 0.88F;
			scaledHeight = ScaleValues.offsetY * 0.6F;

			// Styles 5 and 6 draw five copies from 88 down to 42 percent of the screen width,
			// largest first.
			if (frameStyle == 5 || frameStyle == 6) {

				scaledBitmap1 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap1, (canvas.getWidth() / 2) - (scaledBitmap1.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap1.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.52F;
				scaledHeight = ScaleValues.offsetY * 0.36F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);
				scaledWidth = ScaleValues.offsetX * 0.42F;
				scaledHeight = ScaleValues.offsetY * 0.28F;

				scaledBitmap5 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap5, (canvas.getWidth() / 2) - (scaledBitmap5.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap5.getHeight() / 2), bitmapPaint);

			}

			// Style 4 starts with the 88 percent size set at the top of the method, draws that
			// size again, then 75, 62 and 52 percent.
			if (frameStyle == 4) {

				scaledBitmap1 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap1, (canvas.getWidth() / 2) - (scaledBitmap1.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap1.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.52F;
				scaledHeight = ScaleValues.offsetY * 0.36F;
				scaledBitmap5 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap5, (canvas.getWidth() / 2) - (scaledBitmap5.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap5.getHeight() / 2), bitmapPaint);

			}

			// Style 3 draws copies at 88, 75 and 62 percent.
			if (frameStyle == 3) {

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap2 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap2, (canvas.getWidth() / 2) - (scaledBitmap2.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap2.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.62F;
				scaledHeight = ScaleValues.offsetY * 0.44F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}

			// Style 2 draws copies at 88 and 75 percent.
			if (frameStyle == 2) {

				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;

				scaledBitmap3 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);
				canvas.drawBitmap(scaledBitmap3, (canvas.getWidth() / 2) - (scaledBitmap3.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap3.getHeight() / 2), bitmapPaint);

				scaledWidth = ScaleValues.offsetX * 0.75F;
				scaledHeight = ScaleValues.offsetY * 0.52F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}
			// Style 1 draws a single copy at 88 percent.
			if (frameStyle == 1) {
				scaledWidth = ScaleValues.offsetX * 0.88F;
				scaledHeight = ScaleValues.offsetY * 0.6F;
				scaledBitmap4 = Bitmap.createScaledBitmap(photos.get(blurRadius), (int) scaledWidth, (int) scaledHeight, true);

				canvas.drawBitmap(scaledBitmap4, (canvas.getWidth() / 2) - (scaledBitmap4.getWidth() / 2), (canvas.getHeight() / 2) - (scaledBitmap4.getHeight() / 2), bitmapPaint);

			}
		}
    }
}

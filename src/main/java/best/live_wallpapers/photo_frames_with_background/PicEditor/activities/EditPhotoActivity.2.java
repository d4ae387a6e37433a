package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.masking_class;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.MainActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping.Wraping_Activity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;
import best.live_wallpapers.photo_frames_with_background.PicEditor.colorpicker.ColorPickerDialog;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BitmapTransforms;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.BrightnessFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ContrastFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.ExposureFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.HueFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.SaturationFilter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;
import best.live_wallpapers.photo_frames_with_background.PicEditor.reflection.ReflectionEffect;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Photo editor screen. Each tool previews its result, OK commits that preview, and cancel returns
 * to the last committed state. committedBitmap holds the accepted photo, currentBitmap is the
 * working copy, and previewBitmap is what the next OK will accept.
 */
public class EditPhotoActivity extends Activity implements Animation.AnimationListener, PickerAdapter.BackgroundListener, PickerAdapter.FrameListener, PickerAdapter.OverlayListener {
    /**
     * Static and public, so it is a single working image per process and outlives this activity
     * instance.
     */
    public static Bitmap currentBitmap;
    /**
     * Alpha is 0, so this grey is fully transparent.
     */
    private static final int defaultBorderColor = Color.argb(0, 185, 185, 185);
    static int pickerInitialColor = 0xFFFFFFFF;
    RelativeLayout backgroundLayer;
    RelativeLayout cascadeNumberPanel;
    RelativeLayout cascadeBlurPanel;
    EditCanvasView canvasView;
    int cascadeColor;
    Animation downMiddleAnim;
    Animation flipperInAnimation;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    Bitmap baseBitmap;
    Bitmap blendedBitmap;
    Bitmap extraBitmap;
    OverlayEditor effectProvider;
    public boolean cascadeEnabled;
    public boolean canvasReattached;
    ImageView previewImage;
    private boolean backgroundChosen;
    private boolean backgroundChanged;
    private boolean backgroundIsResource;
    private boolean borderColorChosen;
    private boolean isFiltered;
    private boolean hasEditedBorder;
    private int borderColor;
    private int savedBorderColor;
    private BitmapDrawable backgroundDrawable;
    private Bitmap colorOnIcon;
    private Bitmap colorOffIcon;
    private Bitmap backgroundBitmap2;
    private Bitmap sourceBitmap;
    /**
     * The pending result; OK copies it into currentBitmap.
     */
    private Bitmap previewBitmap;
    /**
     * The last accepted image; cancel always falls back to it.
     */
    private Bitmap committedBitmap;
    private ViewFlipper topFlipper;
    private ViewFlipper bottomFlipper;
    private TouchImageView photoView;
    private DiscreteSeekBar adjustSeekBar;
    private DiscreteSeekBar cascadeNumberSeekBar;
    private DiscreteSeekBar blurSeekBar;
    private DiscreteSeekBar backgroundBlurSeekBar;
    private boolean adjusting;
    private ImageView colorPicker;
    private ImageView coloronoff_icon;
    private TextView text2ex;
    private TextView text3ex;
    private boolean colorOff;
    ImageView backgroundPreview;
    private Bitmap borderOnIcon;
    private Bitmap borderOffIcon;
    private boolean borderApplied;
    private boolean isDirty;
    private File cropImageFile;
    private int backgroundResId;
    private int savedBackgroundResId;
    private int activeToolIndex;
    private Drawable savedBackgroundDrawable;
    ImageView frameButton;
    ImageView borderImageView;
    ImageView frameImageView;
    public final String cacheKey = "MyPreference3";
    int pageIndex = 0;
    int colorToggleCount = 0;
    String[] fontNames = {"Font 1", "Font 2", "Font 3", "Font 4", "Font 5", "Font 6", "Font 7", "Font 8", "Font 9", "Font 10", "Font 11", "Font 12", "Font13", "Font14", "Font15", "Font16", "Font17", "Font18"};
    // Receives the result of an adjustment filter and shows it as the preview
    private BitmapCallback filterResultListener = new BitmapCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // Only the preview changes here. Nothing is kept until OK copies previewBitmap into
            // currentBitmap and committedBitmap.
            previewBitmap = bitmap;
            photoView.setImageBitmap(previewBitmap);
        }
    };
    /**
     * Icon and full-size arrays are parallel. Entry i of an icon array must match entry i of its
     * resource array, so both must keep the same length and order.
     */
    int[] frameIconResIds = {R.drawable.frame_icon1, R.drawable.frame_icon2, R.drawable.frame_icon3, R.drawable.frame_icon4, R.drawable.frame_icon5, R.drawable.frame_icon6, R.drawable.frame_icon7, R.drawable.frame_icon8, R.drawable.frame_icon9, R.drawable.frame_icon10, R.drawable.frame_icon11, R.drawable.frame_icon12, R.drawable.frame_icon13, R.drawable.frame_icon14, R.drawable.frame_icon15, R.drawable.frame_icon16};
    int[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16};
    int[] overlayIconResIds = {R.drawable.overlay_mask_icon1, R.drawable.overlay_mask_icon2, R.drawable.overlay_mask_icon3, R.drawable.overlay_mask_icon4, R.drawable.overlay_mask_icon5, R.drawable.overlay_mask_icon6, R.drawable.overlay_mask_icon7, R.drawable.overlay_mask_icon8, R.drawable.overlay_mask_icon9, R.drawable.overlay_mask_icon10, R.drawable.overlay_mask_icon11, R.drawable.overlay_mask_icon12, R.drawable.overlay_mask_icon13, R.drawable.overlay_mask_icon14, R.drawable.overlay_mask_icon15};
    int[] overlayResIds = {R.drawable.overlay_mask1, R.drawable.overlay_mask2, R.drawable.overlay_mask3, R.drawable.overlay_mask4, R.drawable.overlay_mask5, R.drawable.overlay_mask6, R.drawable.overlay_mask7, R.drawable.overlay_mask8, R.drawable.overlay_mask9, R.drawable.overlay_mask10, R.drawable.overlay_mask11, R.drawable.overlay_mask12, R.drawable.overlay_mask13, R.drawable.overlay_mask14, R.drawable.overlay_mask15};
    int[] backgroundIconResIds = {R.drawable.bg_icon1, R.drawable.bg_icon2, R.drawable.bg_icon3, R.drawable.bg_icon4, R.drawable.bg_icon5, R.drawable.bg_icon6, R.drawable.bg_icon7, R.drawable.bg_icon8, R.drawable.bg_icon9, R.drawable.bg_icon10, R.drawable.bg_icon11, R.drawable.bg_icon12, R.drawable.bg_icon13, R.drawable.bg_icon14, R.drawable.bg_icon15};
    int[] backgroundResIds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15};
    private int maxItems = 10;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @TargetApi(16)
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.fp_mirreor: {
                    // sourceBitmap and currentBitmap are transformed together so both keep the
                    // same orientation. previewBitmap is set so that OK keeps the change, while
                    // cancel shows committedBitmap again.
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
                // Only the display scaling changes; the bitmap handed to OK is the same one.
                case R.id.inside_rtn: {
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
                        // PNG is lossless, so the quality argument is ignored and the full image
                        // is written to cropImageFile before the crop screen opens.
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 0, outStr);
                        byte[] buffer = outStr.toByteArray();
                        ByteArrayInputStream inStr = new ByteArrayInputStream(buffer);
                        FileOutputStream fOUT = new FileOutputStream(cropImageFile);
                        EditPhotoActivity.copyStream(inStr,
                                fOUT);
                        fOUT.close();
                        inStr.close();
                        startCropActivity();
                    } catch (Exception e) {
                        // the crop screen is simply not opened when the image cannot be written
                    }

                    break;
                case R.id.crop_shape_layout:

                    Intent shabIntent = new Intent(getApplicationContext(), masking_class.class);
                    // Request code 550 is shared with the effects and warp screens, so their
                    // results cannot be told apart by request code alone.
                    startActivityForResult(shabIntent, 550);

                    break;


                case R.id.colorPicker_layout:

                    // Colours are offered only while border mode is on, and the on/off toggle sets
                    // colorOff.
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
                case R.id.colorPicker:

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


                    // The toggle state is the parity of colorToggleCount: an even count switches
                    // off and an odd count switches on. Both branches must increment it, or the
                    // next press would repeat the same state.
                    if (colorToggleCount % 2 == 0) {
                        colorOff = true;
                        colorToggleCount++;
                        colorPicker.setImageBitmap(colorOffIcon);
                        coloronoff_icon.setImageBitmap(borderOffIcon);
                        text2ex.setText("Color off");
                        text3ex.setText("Boarder off");
                    } else {
                        colorOff = false;
                        colorToggleCount++;
                        colorPicker.setImageBitmap(colorOnIcon);
                        coloronoff_icon.setImageBitmap(borderOnIcon);
                        text2ex.setText("Color on");
                        text3ex.setText("Boarder on");
                    }

                    // addView throws if the view still has a parent, so it has to be removed
                    // first. Re-adding makes it the last child, drawn on top and redrawn with the
                    // new state.
                    backgroundLayer.removeView(canvasView);
                    backgroundLayer.addView(canvasView);


                    break;
                case R.id.coloronoff:


                    if (colorToggleCount % 2 == 0) {
                        colorOff = true;
                        colorToggleCount++;
                        colorPicker.setImageBitmap(colorOffIcon);
                        coloronoff_icon.setImageBitmap(borderOffIcon);
                        text2ex.setText("Color off");
                        text3ex.setText("Boarder off");

                    } else {
                        colorOff = false;
                        colorToggleCount++;
                        colorPicker.setImageBitmap(colorOnIcon);
                        coloronoff_icon.setImageBitmap(borderOnIcon);
                        text2ex.setText("Color on");
                        text3ex.setText("Boarder on");
                    }

                    backgroundLayer.removeView(canvasView);
                    backgroundLayer.addView(canvasView);


                    break;


                case R.id.cascade_blur:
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
                    Intent mainIntent = new Intent(EditPhotoActivity.this, MainLaunchActivity.class);
                    // CLEAR_TOP brings back the existing launch screen and closes every activity
                    // above it; finish() also ends this one.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                    break;


                case R.id.text_layout:
                    effectProvider.hideControls();
                    showTextDialog();
                    break;
                case R.id.save_button:
                    effectProvider.hideControls();
                    new ShareTask().execute(new Void[0]);
                    break;

                case R.id.tools_layout:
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
                    backgroundBlurSeekBar.setVisibility(View.VISIBLE);
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    // backgroundChosen makes OK apply and cancel restore the background.
                    // canvasView is detached so the cascade drawing does not cover the background
                    // while it is being picked.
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
                    // cascadeEnabled marks the canvas as pending: OK keeps it and cancel detaches
                    // it again.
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
                    Intent backgroundIntent = new Intent(EditPhotoActivity.this, GalleryActivity.class);
                    backgroundIntent.putExtra("gallery", 1);
                    startActivityForResult(backgroundIntent, 560);
                    break;
                case R.id.bg_color_boarder:
                    // The picked border is drawn on currentBitmap and shown at once, but it is
                    // kept only if OK is pressed. borderApplied marks it as pending.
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
                    // Reflections are built from currentBitmap each time, so repeated taps replace
                    // one another instead of stacking. OK commits whichever one was last shown.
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
                // Each adjustment restarts from committedBitmap with the bar at 0, so switching
                // between filters never stacks unaccepted results. Setting adjusting sends OK and
                // cancel through their adjustment branches.
                case R.id.brigtness_button:
                    adjustSeekBar.setProgress(0);
                    currentBitmap = committedBitmap;
                    adjusting = true;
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

                    // The image reaches the effects screen through a static holder, because a
                    // photo-sized bitmap would exceed the Binder limit on Intent extras.
                    FxBitmapHolder.bitmap = backgroundBitmap2;
                    Intent fxIntent = new Intent(EditPhotoActivity.this, MainActivity1.class);
                    startActivityForResult(fxIntent, 550);

                    break;


                case R.id.wraping_layout:


                    Intent wrapintent = new Intent(EditPhotoActivity.this, Wraping_Activity.class);
                    // isDirty is set before the warp screen opens, whether or not its result is
                    // used later.
                    isDirty = true;
                    startActivityForResult(wrapintent, 550);


                    break;

                case R.id.overlay_layout:
                    activeToolIndex = 7;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                case R.id.sticker_layout:
                    Intent shapeIntent = new Intent(EditPhotoActivity.this, FolderActivity1.class);
                    shapeIntent.putExtra("shapetype", 0);
                    startActivityForResult(shapeIntent, 561);
                    break;


                case R.id.reflection_layout:
                    activeToolIndex = 8;
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);
                    break;

                // Commits the preview. currentBitmap takes previewBitmap, and committedBitmap
                // keeps that photo without its border. Because of this, the border or overlay is
                // rebuilt on top of it at every commit and cancel rather than baked into the
                // photo.
                case R.id.ok_button:
                    backgroundBlurSeekBar.setVisibility(View.INVISIBLE);
                    cascadeNumberPanel.setVisibility(View.INVISIBLE);
                    cascadeBlurPanel.setVisibility(View.INVISIBLE);
                    if (borderApplied) {
                        currentBitmap = previewBitmap;
                        // A picked border colour takes priority over an overlay frame.
                        // savedBorderColor and isFiltered record which kind was committed, so
                        // cancel can redraw the same border later.
                        if (borderColorChosen) {
                            blendedBitmap = addFrame(borderColor, currentBitmap);
                            isFiltered = false;
                            savedBorderColor = borderColor;
                        } else {
                            blendedBitmap = overlayBitmaps(baseBitmap, currentBitmap);
                            isFiltered = true;
                        }
                        photoView.setImageBitmap(blendedBitmap);
                        committedBitmap = currentBitmap;
                        // extraBitmap keeps the committed overlay source. Cancel copies it back
                        // into baseBitmap, which undoes an overlay that was picked but not
                        // accepted.
                        extraBitmap = baseBitmap;
                        // From here on, cancel rebuilds the border instead of dropping it.
                        hasEditedBorder = true;
                    } else {
                        currentBitmap = previewBitmap;
                        photoView.setImageBitmap(currentBitmap);
                        committedBitmap = currentBitmap;

                    }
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
                    // Re-adding canvasView keeps the accepted cascade drawing attached and on top.
                    // canvasReattached tells a later background cancel to attach it again.
                    if (cascadeEnabled) {
                        backgroundLayer.removeView(canvasView);
                        backgroundLayer.addView(canvasView);
                        canvasReattached = true;
                        cascadeEnabled = false;
                    }
                    if (backgroundChosen) {
                        if (backgroundChanged) {
                            // View.setBackground exists only from API 16, so older devices need
                            // the deprecated setBackgroundDrawable. The @TargetApi(16) on onClick
                            // relies on this runtime check.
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
                        // These saved values are what cancel restores when a later background
                        // choice is abandoned.
                        savedBackgroundResId = backgroundResId;
                        savedBackgroundDrawable = backgroundDrawable;
                        backgroundChosen = false;
                        canvasReattached = false;
                    }
                    bottomFlipper.startAnimation(downMiddleAnim);
                    topFlipper.startAnimation(flipperInAnimation);

                    break;
                // Discards the pending edit and shows committedBitmap again. The two branches
                // differ only in the tool index they set and in clearing adjusting.
                case R.id.cancel_button:
                    backgroundBlurSeekBar.setVisibility(View.INVISIBLE);
                    cascadeNumberPanel.setVisibility(View.INVISIBLE);
                    cascadeBlurPanel.setVisibility(View.INVISIBLE);
                    if (!adjusting) {
                        if (borderApplied) {
                            // A border accepted earlier is redrawn from the committed photo with
                            // the saved colour or saved overlay. A border that was only previewed
                            // is dropped.
                            if (hasEditedBorder) {
                                if (!isFiltered)
                                    blendedBitmap = addFrame(savedBorderColor, committedBitmap);
                                else
                                    blendedBitmap = overlayBitmaps(extraBitmap, committedBitmap);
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
                        // currentBitmap and baseBitmap return to their committed values, so the
                        // next tool starts from the accepted state.
                        currentBitmap = committedBitmap;
                        baseBitmap = extraBitmap;
                    } else {
                        if (borderApplied) {
                            if (hasEditedBorder) {
                                if (!isFiltered)
                                    blendedBitmap = addFrame(savedBorderColor, committedBitmap);
                                else
                                    blendedBitmap = overlayBitmaps(extraBitmap, committedBitmap);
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
                    // Detaches a cascade drawing that was never accepted.
                    if (cascadeEnabled) {
                        backgroundLayer.removeView(canvasView);
                        cascadeEnabled = false;
                        canvasReattached = false;
                    }
                    // Restores the background that was last accepted. Whether a resource id or a
                    // drawable is used follows backgroundIsResource as set by the last OK.
                    if (backgroundChosen) {
                        if (backgroundIsResource)
                            backgroundLayer.setBackgroundResource(savedBackgroundResId);
                        else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                backgroundLayer.setBackgroundDrawable(savedBackgroundDrawable);
                            } else {
                                backgroundLayer.setBackground(savedBackgroundDrawable);
                            }
                        }
                        // Puts back the canvas that was removed when the background tool opened,
                        // but only if an earlier OK had accepted it.
                        if (canvasReattached) {
                            backgroundLayer.removeView(canvasView);
                            backgroundLayer.addView(canvasView);
                        }
                        backgroundChosen = false;
                    }
                    // Without this, a later OK with no new edit would commit the discarded
                    // preview.
                    previewBitmap = committedBitmap;
                    break;
                default:
                    break;
            }

        }
    };

    public EditPhotoActivity() {
        super();

    }
}

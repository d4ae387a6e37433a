package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import java.io.File;
import java.util.ArrayList;

/**
 * Photo editing screen. It decodes the image passed in the intent, builds the tool icon bar, fills
 * the background, frame and overlay pickers, and wires the photo and background blur sliders.
 */
public class EditPhotoActivity extends Activity implements
		PickerAdapter.quickActions, PickerAdapter.frameSelectionListener,
		PickerAdapter.frameOverlayListener, Animation.AnimationListener {

	private BitmapDrawable backgroundDrawable;
	/**
	 * Static, so other classes can reach it outside this instance. onCreate points it at the
	 * freshly decoded photo.
	 */
	public static Bitmap currentBitmap;
	Bitmap backgroundBitmap;
	public ArrayList<Bitmap> photos;
	public ArrayList<Bitmap> bitmapList;
	public int blurRadius;
	private int backgroundBlurRadius;
	private BitmapProcessor bitmapProcessor;
	private int currentIconRes;
	private Bitmap editedBitmap;
	private Bitmap previousBitmap;
	private Bitmap restoreBitmap;
	private Bitmap backupBitmap;
	private Context activityContext;
	private Animation fadeAnimation;
	private Bitmap backgroundBitmap2;
	BitmapEffects bitmapEffects;
	private DiscreteSeekBar blurSeekBar;
	private DiscreteSeekBar backgroundBlurSeekBar;
	private boolean adjusting;
	private boolean backgroundChanged;
	private RelativeLayout bottomBar;
	private File cropImageFile;
	private SpinnerDialog progressDialog;
	private AnimationDrawable loadingAnimation;
	private ImageView progressImage;
	private TextView progressText;

	OverlayEditor overlayEditor;
	RelativeLayout backgroundLayer;
	CanvasView canvasView;
	int gridHeight;
	ImageView bgBackgroundIcon, cropIcon, backgroundPreview, cascadeBlurIcon,
			cascadeNumbersIcon, bgColorBorderIcon, reflectionDownIcon,
			reflectionUpIcon, reflectionRightIcon, reflectionLeftIcon,
			cropCropIcon, cropShapeIcon;
	ImageView filterIcon, previewImage, backgroundButton, frameButton, overlayIcon,
			headerView;
	ImageView borderImageView, stickersIcon, textIcon, reflectionIcon, brightnessIcon, saturationIcon,
			contrastIcon, hueIcon, emptyImageView, horizontalRotateIcon;
	ImageView flipButton, leftRotateIcon, rightRotateIcon, insideIcon, fillIcon;
	int[] gridWidth;
	int[] backgroundIconResIds;
	int[] frameIconResIds;
	int[] gridOffsets;
	private ImageView iconViews[];
	private int iconResIds[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_display_layout);
		activityContext = this;

		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

		ScaleValues.offsetX = dm.widthPixels;

		ScaleValues.offsetY = dm.heightPixels;
		// Scale factors relative to a 480x800 reference layout. For example, a 1080x1920 screen
		// gives scaleX 2.25 and scaleY 2.4.
		ScaleValues.scaleX = (float) (ScaleValues.offsetX / 480f);
		ScaleValues.scaleY = (float) ScaleValues.offsetY / 800f;

		// The interstitial is shown when alternateAds is off and adCounter is 0, or when
		// alternateAds is on and adCounter is above 0. Even then it is skipped unless the ad has
		// finished loading.
		if ((MainLaunchActivity.alternateAds == false && MainLaunchActivity.adCounter == 0)
				|| (MainLaunchActivity.alternateAds == true && MainLaunchActivity.adCounter > 0)) {
			if (MainLaunchActivity.interstitialAd != null
					&& MainLaunchActivity.interstitialAd.isLoaded()) {
				MainLaunchActivity.interstitialAd.show();
			}
		}

		progressImage = (ImageView) findViewById(R.id.main_progress);
		progressText = (TextView) findViewById(R.id.main_progress_text);
		// The background must be set before it is read back and cast to AnimationDrawable on the
		// next line.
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
		// Order here sets which raw icon each view receives; see iconResIds.
		iconViews = new ImageView[] { filterIcon, previewImage,
				backgroundButton, cropIcon, backgroundPreview, frameButton,
				overlayIcon, headerView, borderImageView, stickersIcon, textIcon, reflectionIcon,
				brightnessIcon, saturationIcon, contrastIcon, hueIcon, emptyImageView,
				horizontalRotateIcon, flipButton, leftRotateIcon, rightRotateIcon, insideIcon,
				fillIcon, bgBackgroundIcon, cropCropIcon, cropShapeIcon,
				cascadeBlurIcon, cascadeNumbersIcon, bgColorBorderIcon,
				reflectionDownIcon, reflectionUpIcon, reflectionRightIcon,
				reflectionLeftIcon };
		// Must stay index-aligned with iconViews: entry i is drawn into iconViews[i]. Both arrays
		// hold 33 entries; adding to one without the other at the same position shows the wrong
		// icon or overruns iconViews in the loop below.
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
			// With the width rule above, a 1080-pixel-wide screen gives icons 120 pixels wide
			// (1080 / 9, truncated to int).
			currentIconRes = iconResIds[i];
			PictureHolder icon = BitmapLoader.load(getResources(),
					currentIconRes);
			Bitmap btmToShow = bitmapProcessor.tint(bitmapProcessor
					.toBitmap(icon, (int) (ScaleValues.offsetX / 9f)), -1);
			iconViews[i].setImageBitmap(btmToShow);
		}
		RecyclerView recList = (RecyclerView) findViewById(R.id.bgs);
		// Each RecyclerView gets its own LinearLayoutManager, because a layout manager that is
		// already attached to one RecyclerView cannot be set on another.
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
		adapter = new PickerAdapter(this, gridWidth,
				PickerAdapter.Category.OVERLAY);
		recList.setAdapter(adapter);

		initViews();

		bottomBar = (RelativeLayout) findViewById(R.id.relative_save);
		overlayEditor = new OverlayEditor(this,
				bottomBar);

		// Sticker drawables in picker order; the last entry comes from mipmap, not drawable.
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

		// The temporary crop file goes on external storage when it is mounted, and in app-private
		// storage otherwise. The file name is the same in both cases.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cropImageFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			cropImageFile = new File(getFilesDir(), "temp_photo.jpg");
		}
		adjusting = false;
		// The launching intent must carry "imagepathval" as a String. With no extras this throws a
		// NullPointerException, and with another type a ClassCastException.
		String imageUri = (String) getIntent().getExtras().get("imagepathval");

		progressDialog = new SpinnerDialog(this, R.mipmap.dailog_spinner);

		// All six references below point at the same Bitmap object, so any in-place change to one
		// shows through all the others until one of them is reassigned.
		backupBitmap = decodeScaledBitmap(imageUri);
		backgroundBitmap2 = backupBitmap;
		editedBitmap = backupBitmap;
		currentBitmap = backupBitmap;

		previousBitmap = backupBitmap;
		restoreBitmap = backupBitmap;

		bitmapEffects = new BitmapEffects();

		cropToSquare();

		// FilterTask runs only when the image decoded; otherwise photos and bitmapList stay null.
		if (backupBitmap != null) {
			photos = new ArrayList<Bitmap>();
			bitmapList = new ArrayList<Bitmap>();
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
				// Only stores the radius; invalidating the canvas makes the next draw pick it up,
				// so canvasView must be assigned before the first progress event.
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
						backgroundBlurRadius = value;
						// Each change starts again from the gallery's selected bitmap, not from
						// the last blurred result, so the blur never stacks and always matches the
						// current slider value.
						backgroundBitmap = GalleryActivity.selectedBitmap;
						backgroundChanged = true;
						backgroundBitmap = bitmapEffects.blur(backgroundBitmap,
								value);
						BitmapDrawable draw = new BitmapDrawable(
								getResources(), backgroundBitmap);
						// View.setBackground exists only from API 16, so older releases fall back
						// to setBackgroundDrawable.
						if (android.os.Build.VERSION.SDK_INT < 16) {
							backgroundLayer.setBackgroundDrawable(draw);
						} else if (android.os.Build.VERSION.SDK_INT >= 16) {
							backgroundLayer.setBackground(draw);
						}

						// Keeps the drawable currently shown behind the photo.
						backgroundDrawable = draw;
					}

					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
					}
				});

	}

}

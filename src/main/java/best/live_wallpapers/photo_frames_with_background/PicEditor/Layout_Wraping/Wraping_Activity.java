/*
 * Hosts a photo warp screen: it shows the image being edited, snapshots it after the first layout,
 * and lets the user warp that snapshot either by hand on a MeshWarpView, with a chosen tool and
 * radius, or with face-based presets on a MeshWarpView2 that need Google Play Services and a
 * working FaceDetector. Mode, grid sizes and radius live in static fields set in onCreate, and the
 * tool buttons and radius bar change them. Confirming with no panel open runs SaveWarpTask, which
 * captures warpLayout off the UI thread, crops the result, stores it back in
 * EditPhotoActivity.currentBitmap and FxBitmapHolder.bitmap, and finishes.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.PicEditor.CustomButton.CustomButton;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.activities.EditPhotoActivity;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.vision.face.FaceDetector;

import java.util.ArrayList;

/**
 * One instance drives the whole screen, and onCreate wires every listener. Views are kept in
 * instance fields, while mode, radius and grid sizes are static fields, so they keep their values
 * across instances and most of them are reassigned in onCreate.
 */
public class Wraping_Activity extends Activity {
	/****** private members ********/
	private SpinnerDialog progressDialog;
	private LinearLayout seekBarContainer, wrapLayout;
	private RelativeLayout warpLayout;
	private DiscreteSeekBar radiusSeekBar;
	private ImageButton autoClearButton, autoOneButton, autoTwoButton,
			autoThreeButton, autoFourButton, autoFiveButton, autoSixButton;
	private CustomButton clockwiseButton, antiClockwiseButton, zoomOutButton,
			zoomInButton, resetButton;

	private BitmapFactory.Options decodeOptions;
	private Bitmap pendingBitmap;

	/**
	 * Its only work is updateHistoryIndex on each progress change; the start and stop callbacks do
	 * nothing.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			updateHistoryIndex();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	/****** static members ********/
	protected static int gridPointCount = 0;
	protected static int gridColumns = 0;
	protected static int gridRows = 0;
	/**
	 * gridX, gridY and gridOrigin are sized in onCreate to two floats per grid point, so 1804
	 * points give arrays of 3608.
	 */
	protected static float[] gridX;
	protected static float[] gridY;
	protected static float[] gridOrigin;
	/**
	 * Recreated empty in each onCreate; updateHistoryIndex reads only its size.
	 */
	private static ArrayList<WrapImageView> undoStack;

	public static double warpRadius;
	static RelativeLayout midLayout;
	ImageButton okButton, cancelButton;
	ImageView autoIcon, manualIcon;
	LinearLayout manualOption, automaticOption, manualLayout;
	RelativeLayout automaticLayout, contentLayout, okCancelAnimLayout,
			okCancelLayout;
	ImageView imageView;
	int bottomBarHeight, screenWidth, screenHeight, contentWidth,
			contentHeight, okCancelHeight;
	Bitmap resultBitmap;
	/**
	 * Set by the saving path of okButton just before SaveWarpTask runs; applyWarp saves only while
	 * it is true and clears it afterwards.
	 */
	boolean pendingSave = false;
	Matrix matrix = new Matrix();
	Bitmap snapshot = null;
	Animation layoutUpAnim, swingAnim;
	/****** public static members ********/
	public static int backgroundColor, displayMode = 2;
	public static int warpMode = 0; // 0 - no warp, 1 - clockwise, 2 -
									// anti-clockwise, 3 - zoom out, 4 - zoom
									// in, 5 - reset.
	private MeshWarpView manualWarpView;
	/**
	 * Both are null until their option handler runs: manualOption and cancelButton build
	 * manualWarpView, and automaticOption builds autoWarpView. Each option handler removes the
	 * other kind from warpLayout before adding its own.
	 */
	private MeshWarpView2 autoWarpView;
	/**
	 * historyIndex holds the last index of undoStack, or 0 when it is empty; pendingIndex is only
	 * reset to 0 by okButton.
	 */
	int historyIndex = 0, pendingIndex = 0;
	FaceDetector faceDetector;

	/**
	 * Scans column by column and widens one bounding box around every pixel that is neither 0 nor
	 * backgroundColor, then crops to that box. The +1 keeps both edge pixels, so pixels at (3,5)
	 * and (10,2) give a crop at (3,2) of 8 by 4. backgroundColor must already be set by onCreate.
	 */
	public static Bitmap trimBitmap(Bitmap bmp) {
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();

		// bounds of the pixels that are neither transparent nor background
		int smallX = 0;
		int largeX = 0;
		int smallY = 0;
		int largeY = 0;
		int i, j;
		boolean first = true;
		for (i = 0; i < imgWidth; i++) {
			for (j = 0; j < imgHeight; j++) {
				if (bmp.getPixel(i, j) != 0
						&& bmp.getPixel(i, j) != backgroundColor) {
					// The first hit seeds all four bounds, so the min and max tests compare
					// against a real pixel rather than the starting zeros.
					if (first) {
						smallX = i;
						largeX = i;
						smallY = j;
						largeY = j;
						first = false;
					}
					if (i < smallX)
						smallX = i;
					if (i > largeX)
						largeX = i;
					if (j < smallY)
						smallY = j;
					if (j > largeY)
						largeY = j;
				}
			}
		}
		// If no pixel qualifies, all four bounds stay 0 and the 1 by 1 corner is returned.
		return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1,
				largeY - smallY + 1);

	}

	/**
	 * Renders the view at its measured size into a new ARGB_8888 bitmap on a transparent base. It
	 * returns null when the view is null, and also when creating or drawing throws, for example
	 * when createBitmap rejects a zero measured width or height; the error is only logged.
	 */
	public static Bitmap captureView(View view) {
		Bitmap screenShot = null;
		if (view != null) {
			try {
				screenShot = Bitmap.createBitmap(view.getMeasuredWidth(),
						view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenShot);
				canvas.drawColor(Color.TRANSPARENT);
				view.draw(canvas);
			} catch (Exception e) {
				Log.d("ScreenShotActivity",
						"Failed to capture screenshot because:" + e.getMessage());
			}
		}
		System.gc();
		return screenShot;
	}

	/**
	 * Points historyIndex at the newest entry of undoStack, so a stack of 3 gives 2 and an empty
	 * stack gives 0.
	 */
	@SuppressLint("NewApi")
	private void updateHistoryIndex() {

		int size = undoStack.size();
		if (size > 0) {
			historyIndex = size - 1;
		} else {
			historyIndex = 0;
		}
	}

	/**
	 * Offers to resolve the code returned by isGooglePlayServicesAvailable. OK sends the library's
	 * error PendingIntent and ignores a CanceledException, and NO only dismisses the dialog.
	 */
	private void showPlayServicesDialog(int errorCode) {
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
		adBuilder
				.setMessage(
						"This Option Need Google Play Services to be Updated... Do you want to update the google play services")
				.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							GooglePlayServicesUtil.getErrorPendingIntent(errorCode, getApplicationContext(), 0)
									.send();
						} catch (PendingIntent.CanceledException e) {
						}

					}
				}).create().show();
	}

	@Override
	@SuppressLint("InflateParams")
	public void onBackPressed() { // ใช้เมื่อกดที่ปุ่ม ย้อนกลับ ของเครื่อง
		super.onBackPressed();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wraping_);

		
		// && binds tighter than ||, so the ad is shown when ads are disabled on the first launch
		// (adCounter 0) or when ads are enabled on a later launch, and in both cases only if
		// interstitialAd exists and reports an ad ready.
		if ((!MainLaunchActivity.alternateAds
				&& MainLaunchActivity.adCounter == 0 || MainLaunchActivity.alternateAds
				&& MainLaunchActivity.adCounter > 0)
				&& MainLaunchActivity.interstitialAd != null) {

			// isLoaded guards show, so an ad that has not finished loading is skipped.
			if (MainLaunchActivity.interstitialAd.isLoaded())
				MainLaunchActivity.interstitialAd.show();
		}
		
		// warpMode is static, so a tool chosen on an earlier visit is cleared here; the layout
		// listener later sets it to PULL.
		warpMode = 0;
		undoStack = new ArrayList<WrapImageView>();
		wrapLayout = (LinearLayout) findViewById(R.id.wrapRelative);
		imageView = (ImageView) findViewById(R.id.image);
		midLayout = (RelativeLayout) findViewById(R.id.mid_relative);
		contentLayout = (RelativeLayout) findViewById(R.id.relative);
		okCancelLayout = (RelativeLayout) findViewById(R.id.ok_cancel_options);
		okCancelAnimLayout = (RelativeLayout) findViewById(R.id.ok_cancel_options);
		automaticLayout = (RelativeLayout) findViewById(R.id.automatic_wrapRelative);
		manualLayout = (LinearLayout) findViewById(R.id.manual_wrapRelative);
		automaticOption = (LinearLayout) findViewById(R.id.wrap_automatic);
		manualOption = (LinearLayout) findViewById(R.id.wrap_manual);
		autoIcon = (ImageView) findViewById(R.id.ic_wrap_automatic);
		manualIcon = (ImageView) findViewById(R.id.ic_wrap_manual);
		okButton = (ImageButton) findViewById(R.id.ok_button);
		cancelButton = (ImageButton) findViewById(R.id.cancel_button);
		progressDialog = new SpinnerDialog(this,R.mipmap.dailog_spinner);

		clockwiseButton = (CustomButton) findViewById(R.id.warp_clockwise);
		antiClockwiseButton = (CustomButton) findViewById(R.id.warp_anti_clockwise);
		zoomOutButton = (CustomButton) findViewById(R.id.warp_zoom_out);
		zoomInButton = (CustomButton) findViewById(R.id.warp_zoom_in);
		resetButton = (CustomButton) findViewById(R.id.warp_reset);
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		/**************************** ok and close button image for warp +++++ */
		BitmapProcessor bitmapProcessor = new BitmapProcessor();
		// okButton and cancelButton get their icons from btnSBG and resImg paired by index. Each
		// raw image is scaled to screenWidth / 12, which is 90 px on a 1080 px wide screen, and
		// tinted white.
		ImageButton[] btnSBG = { okButton, cancelButton };
		int[] resImg = {	
				R.raw.ok_icon, R.raw.close_icon };
		for (int i = 0; i < resImg.length; i++) {
			PictureHolder bitmap = BitmapLoader.load(getResources(), resImg[i]);
			Bitmap thumb1 = bitmapProcessor.toBitmap
					(bitmap, screenWidth / 12);
			Bitmap transparentBitmap = bitmapProcessor.tint(thumb1, Color.WHITE);

			btnSBG[i].setImageBitmap(transparentBitmap);
		}
		/**************************** ok and close button image for warp ----- */

		/**************************** image for warp +++++ */
		CustomButton[] btnWrap = { clockwiseButton, antiClockwiseButton,
				zoomOutButton, zoomInButton, resetButton };
		// Images are paired with btnWrap by index, so both arrays must keep the same order and
		// length. The CLOCKWISE tool turns the mesh by a falling angle, which on the screen (y runs
		// down) is anticlockwise, so clockwiseButton shows that icon, and its label says so.
		int[] resImage = {
				R.raw.wrapanticlock, R.raw.wrapclock,
				R.raw.wrapzoonout,R.raw.wrapzoonin,R.raw.wraperaser };
		
		for (int i = 0; i < resImage.length; i++) {
			PictureHolder bitmap = BitmapLoader
					.load(getResources(), resImage[i]);
			Bitmap thumb1 = bitmapProcessor.toBitmap
					(bitmap, screenWidth / 12);
			Bitmap transparentBitmap = bitmapProcessor.tint(thumb1, Color.WHITE);

			Drawable drawable = new BitmapDrawable(getResources(),transparentBitmap);
			btnWrap[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable,
					null, null);

		}

		/**************************** image for warp ----- */

		/**************************** image for warp options ++++ */
		
		PictureHolder bitmap = BitmapLoader.load(
				getResources(), R.raw.wrapautomatic);
		// The two option icons use screenWidth / 9, 120 px at 1080 wide, so they come out larger
		// than the tool icons.
		Bitmap thumb1 = bitmapProcessor.toBitmap
				(bitmap, screenWidth / 9);
		Bitmap transparentBitmap = bitmapProcessor.tint(thumb1, Color.WHITE);

		autoIcon.setImageBitmap(transparentBitmap);
		
		PictureHolder manualBitmap = BitmapLoader.load(
				getResources(), R.raw.wrapmanual);
		Bitmap thumb2 = bitmapProcessor.toBitmap
				(manualBitmap, screenWidth / 9);
		Bitmap transparentBitmap2 = bitmapProcessor.tint(thumb2, Color.WHITE);

		manualIcon.setImageBitmap(transparentBitmap2);
		/**************************** image for warp options ---- */
	
		layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.layout_up);
		swingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.swing);

		okCancelAnimLayout.startAnimation(swingAnim);
		// Landmarks and classifications are on and tracking is off. automaticOption checks
		// isOperational before any face preset can be used.
		faceDetector = new FaceDetector.Builder(
				getApplicationContext()).setTrackingEnabled(false).setLandmarkType(FaceDetector.ALL_LANDMARKS)
				.setClassificationType(FaceDetector.ALL_CLASSIFICATIONS).build();
		// trimBitmap treats this color like a transparent pixel when it crops.
		backgroundColor = getResources().getColor(R.color.bgcolor);
	
		// Grid size follows the screen: 1080 by 1920 px gives 40 columns, 1920 / 44.4 = 43.2 cut
		// to 43 rows, and 41 * 44 = 1804 points, one more than columns and rows in each direction.
		gridColumns = screenWidth / 27;
		gridRows = (int) (screenHeight / 44.4);
		gridPointCount = (gridColumns + 1) * (gridRows + 1);

		gridX = new float[gridPointCount * 2];
		gridY = new float[gridPointCount * 2];
		gridOrigin = new float[gridPointCount * 2];

		// Starting radius, about 140 on a 1080 px wide screen; the radius bar later replaces it
		// with values from 40 upward.
		warpRadius = screenWidth / 7.71428571;
		warpLayout = (RelativeLayout) findViewById(R.id.warp_layout);
		seekBarContainer = (LinearLayout) findViewById(R.id.seekbar_warp);
		radiusSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_warp_radius);
		autoClearButton = (ImageButton) findViewById(R.id.automatic_clear);
		autoOneButton = (ImageButton) findViewById(R.id.automatic_one);
		autoTwoButton = (ImageButton) findViewById(R.id.automatic_two);
		autoThreeButton = (ImageButton) findViewById(R.id.automatic_three);
		autoFourButton = (ImageButton) findViewById(R.id.automatic_four);
		autoFiveButton = (ImageButton) findViewById(R.id.automatic_five);
		autoSixButton = (ImageButton) findViewById(R.id.automatic_six);

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 2;
		decodeOptions.inScaled = false;
		// resultBitmap starts as the editor's current bitmap, so a save with no warp view in
		// warpLayout writes that bitmap back unchanged.
		resultBitmap = EditPhotoActivity.currentBitmap;
		imageView.setImageBitmap(resultBitmap);
		imageView.setAdjustViewBounds(true);

		// Runs after layout, so measured sizes are real. It takes the drawing cache of midLayout,
		// the image as shown, as the snapshot that every warp view and preset later uses as its
		// unwarped source.
		midLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Unregisters itself so the sizes and snapshot are taken once rather than
						// on every later layout pass.
						contentLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						int width = contentLayout.getMeasuredWidth();
						int height = contentLayout.getMeasuredHeight();
						bottomBarHeight = automaticLayout.getHeight();
						contentWidth = width;
						// contentHeight leaves out the bottom bar, so 1500 measured with a 200 px
						// bar gives 1300.
						contentHeight = height - bottomBarHeight;
						okCancelHeight = okCancelLayout.getHeight();
						radiusSeekBar.setVisibility(View.VISIBLE);

						seekBarContainer.setAnimation(layoutUpAnim);

						wrapLayout.setAnimation(layoutUpAnim);
						wrapLayout.setVisibility(View.VISIBLE);
						midLayout.buildDrawingCache();
						snapshot = midLayout.getDrawingCache();
						// PULL stays the tool until a tool button changes it.
						warpMode = ToolMode.PULL;
						
						if (manualWarpView != null) {
							manualWarpView.showTouchCircle = false;
						}
						
					}
				});

		// Shows the manual panel and radius bar and hides the tool chooser. Each tap adds a new
		// MeshWarpView on the snapshot, sized to the current warpLayout.
		manualOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				automaticLayout.setVisibility(View.INVISIBLE);
				manualLayout.setVisibility(View.VISIBLE);
				seekBarContainer.setVisibility(View.VISIBLE);
				wrapLayout.setVisibility(View.INVISIBLE);
				manualLayout.startAnimation(layoutUpAnim);

				// Swaps the automatic-mode view for a new manualWarpView built from the snapshot.
				if (autoWarpView != null) {
					warpLayout.removeView(autoWarpView);

				}
				if (manualWarpView != null) {
					manualWarpView.showTouchCircle = true;
					manualWarpView.invalidate();
				}
				manualWarpView = new MeshWarpView(getApplicationContext(),
						snapshot, warpLayout.getWidth(), warpLayout.getHeight());

				warpLayout.addView(manualWarpView);
				warpLayout.invalidate();

			}
		});

		// A result of 0 is the library's success code, and any other code goes to
		// showPlayServicesDialog. Even with services present the FaceDetector may not be
		// operational, and then only a toast appears and no panel changes.
		automaticOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Wraping_Activity.this);
				if (resultCode == 0) {

					if (!faceDetector.isOperational()) {
						Toast unavailableToast = Toast
								.makeText(
										getApplicationContext(),
										"Unable to get Google Play Services.. please check your google play services",
										Toast.LENGTH_LONG);
						unavailableToast.setGravity(Gravity.CENTER, 0, 0);
						unavailableToast.show();

					} else {

						automaticLayout.setVisibility(View.VISIBLE);
						manualLayout.setVisibility(View.INVISIBLE);
						seekBarContainer.setVisibility(View.INVISIBLE);
						wrapLayout.setVisibility(View.INVISIBLE);
						automaticLayout.startAnimation(layoutUpAnim);

						
						
						// Removing the manual view means hand edits are no longer shown;
						// MeshWarpView2 starts again from the snapshot.
						if (manualWarpView != null) {
							warpLayout.removeView(manualWarpView);

						}
						autoWarpView = new MeshWarpView2(
								getApplicationContext(), snapshot,
								warpLayout.getWidth(), warpLayout.getHeight());
						
						warpLayout.addView(autoWarpView);
						warpLayout.invalidate();

					}
				} else {
					showPlayServicesDialog(resultCode);
				}

			}
		});

		// Works in two steps. While a manual or automatic panel is open, OK closes it and returns
		// to the tool chooser; with no panel open it saves. Both paths clear showTouchCircle and
		// showCenterDot first, so on the save path they are already off when warpLayout is
		// captured.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (automaticLayout.getVisibility() == View.VISIBLE
						|| manualLayout.getVisibility() == View.VISIBLE) {

					if (manualWarpView != null) {

						manualWarpView.showTouchCircle = false;
						
						manualWarpView.invalidate();
					}

					
					if(autoWarpView != null){
						
						autoWarpView.showCenterDot = false;
						autoWarpView.invalidate();
					}
					manualLayout.clearAnimation();
					automaticLayout.clearAnimation();
					wrapLayout.clearAnimation();
					automaticLayout.setVisibility(View.INVISIBLE);
					manualLayout.setVisibility(View.INVISIBLE);
					seekBarContainer.setVisibility(View.INVISIBLE);
					wrapLayout.setVisibility(View.VISIBLE);
					wrapLayout.startAnimation(layoutUpAnim);

				} else {
					pendingIndex = 0;
					if (manualWarpView != null) {

						manualWarpView.showTouchCircle = false;
						manualWarpView.invalidate();
					}
					if(autoWarpView != null){
						autoWarpView.showCenterDot = false;
						autoWarpView.invalidate();
					}
					
					// applyWarp saves only while this is set.
					pendingSave = true;
					radiusSeekBar.setVisibility(View.GONE);
					
					// The task's constructor shows the spinner on this UI thread before the
					// background work starts.
					new SaveWarpTask().execute();

				}
			}
		});

		// Mirrors okButton: closes a visible panel and puts a fresh manualWarpView on the snapshot,
		// otherwise leaves without saving.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (automaticLayout.getVisibility() == View.VISIBLE
						|| manualLayout.getVisibility() == View.VISIBLE) {

					manualLayout.clearAnimation();
					automaticLayout.clearAnimation();
					wrapLayout.clearAnimation();
					automaticLayout.setVisibility(View.INVISIBLE);
					manualLayout.setVisibility(View.INVISIBLE);
					seekBarContainer.setVisibility(View.INVISIBLE);
					wrapLayout.setVisibility(View.VISIBLE);
					wrapLayout.startAnimation(layoutUpAnim);
					
					manualWarpView = new MeshWarpView(getApplicationContext(),
							snapshot, warpLayout.getWidth(), warpLayout.getHeight());

					warpLayout.addView(manualWarpView);

					if (manualWarpView != null) {

						manualWarpView.showTouchCircle = false;
						manualWarpView.invalidate();
					}
					if(autoWarpView != null){
						autoWarpView.showCenterDot = false;
						autoWarpView.invalidate();
					}
				} else {

					finish();

				}
			}
		});
		// Reloads the snapshot and sets no effect flag, which leaves the face view on the plain
		// snapshot.
		autoClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each preset reloads the unwarped snapshot before setting its flag, so effects
				// never stack. autoWarpView exists only after the automaticOption handler has
				// built it.
				pendingBitmap = snapshot;
					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.invalidate();
				
			}
		});

		autoOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pendingBitmap = snapshot;
				
				autoWarpView.reloadImage(pendingBitmap,
						warpLayout.getWidth(), warpLayout.getHeight());
				autoWarpView.animateBorder = true;
				autoWarpView.invalidate();
			
					
			}
		});
		autoTwoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pendingBitmap = snapshot;

					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.animateEyes = true;
					autoWarpView.invalidate();
				
			}
		});
		autoThreeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pendingBitmap = snapshot;
				
					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.animateNose = true;
					autoWarpView.invalidate();
				
			}
		});
		autoFourButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pendingBitmap = snapshot;
				
					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.animateMouthOpen = true;
					autoWarpView.invalidate();
				
			}
		});
		autoFiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				pendingBitmap = snapshot;
				
					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.animateMouthClose = true;
					autoWarpView.invalidate();
				
			}
		});
		autoSixButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				pendingBitmap = snapshot;
				
					autoWarpView.reloadImage(pendingBitmap,
							warpLayout.getWidth(), warpLayout.getHeight());
					autoWarpView.animateCheeks = true;
					autoWarpView.invalidate();
				
			}
		});
		// The tool buttons only set the static warpMode and redraw nothing.
		clockwiseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				warpMode = ToolMode.CLOCKWISE;
			}
		});

		antiClockwiseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				warpMode = ToolMode.COUNTER_CLOCKWISE;
			}
		});

		zoomOutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				warpMode = ToolMode.PULL;
			}
		});

		zoomInButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				warpMode = ToolMode.PUSH;
			}
		});
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				warpMode = ToolMode.RESET;
			}
		});
		radiusSeekBar
				.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

					@Override
					public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(DiscreteSeekBar seekBar,
							int value, boolean fromUser) {

						// Integer math: progress 0 gives 40, 50 gives 30 + 40 = 70, and 100 gives
						// 100. Progress 1 still gives 40, because 60 / 100 rounds down to 0.
						warpRadius = radiusSeekBar.getProgress() * 60 / 100 + 40;

						// manualWarpView is created in the manualOption handler, which is also the
						// only shown handler that makes seekBarContainer visible.
						manualWarpView.invalidate();
					}
				});

	}

	/**
	 * Releases the snapshot's pixels when the activity ends. While the screen is alive, the warp
	 * views and every preset draw from it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		snapshot.recycle();
		snapshot = null;
		System.gc();
		Runtime.getRuntime().gc();
		System.out.println("rrrrr clearrrrrr wrap");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * applyWarp runs on a background thread and finishWarp runs on the UI thread after it, so the
	 * spinner stays up for the whole capture and the activity finishes only when the capture is
	 * done.
	 */
	private class SaveWarpTask extends AsyncTask<Void, Void, Void> {

		public SaveWarpTask() {
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return applyWarp(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishWarp(result);
		}

		/**
		 * If warpLayout holds at least one warp view, it is captured and cropped; if it holds
		 * none, resultBitmap keeps the editor's bitmap. The result goes to both static holders and
		 * setResult reports success. An exception is printed and skips the remaining steps, so
		 * setResult is not called, yet finishWarp still runs.
		 */
		protected Void applyWarp(Void... params) {
			try {

				if (pendingSave) {
					if (warpLayout.getChildCount() != 0) {
						resultBitmap = captureView(warpLayout);
						resultBitmap = trimBitmap(resultBitmap);
					}

					EditPhotoActivity.currentBitmap = resultBitmap;
					FxBitmapHolder.bitmap = resultBitmap;
					setResult(RESULT_OK); // reports success to the calling activity.
					pendingSave = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Removes the warp views only after the capture has finished, then closes the screen; it
		 * runs whether applyWarp succeeded or not.
		 */
		protected void finishWarp(Void result) {
			progressDialog.dismiss();
			warpLayout.removeAllViews();
			matrix.reset();

			finish();
		}

	}

}

/*
 * Screen that previews photo effects on a GL view and returns once the chosen effect has been
 * captured. onCreate records the screen size, may show a loaded interstitial ad, tints the OK and
 * close icons, binds the GL view, gives it the bitmap from FxBitmapHolder and fills a gallery of
 * effect thumbnails. Tapping a thumbnail sets the view's effect and re-renders. OK asks the view
 * to capture the next frame and finishes with RESULT_OK from the view's callback, while close
 * finishes without a result.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainActivity1 extends Activity {


	/**
	 * Set in onCreate and shared as statics, so they hold real values only after this activity has
	 * been created.
	 */
	public static int screenWidth, screenHeight;
	public static int bgColor;

	public ImageBlurGLSurfaceView blurView;
	RelativeLayout effectsLayout;
	private SpinnerDialog loadingDialog;
	private EffectAdapter effectAdapter;
	Animation swingAnimation, layoutUpAnimation;

	private Bitmap sourceBitmap;
	/**
	 * Last tapped gallery position, reapplied to the view when OK is pressed.
	 */
	private int selectedEffectId;
	/**
	 * Builds one thumbnail item per entry of R.array.image_ids and pairs entry i with labels[i].
	 * The resource array and the labels must stay in the same order, and the array may not hold
	 * more than the 24 labels.
	 */
	private ArrayList<EffectItem> loadEffectItems() {
		ArrayList<EffectItem> items = new ArrayList<EffectItem>();
		TypedArray typedArray = getResources().obtainTypedArray(
				R.array.image_ids);
		String[] labels = { "none", "autofix", "bw", "brightness", "contrast",
				"crossprocess", "documentary", "duotone", "filllight",
				"fisheye", "flipvert", "fliphor", "grain", "grayscale",
				"lomoish", "negative", "posterize", "rotate", "saturate",
				"sepia", "sharpen", "temperature", "tint", "vignette" };
		for (int i = 0; i < typedArray.length(); i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					typedArray.getResourceId(i, -1));
			items.add(new EffectItem(bitmap, labels[i]));
		}
		typedArray.recycle();
		return items;
	}

	public void setupGallery() {

		Gallery gallery = (Gallery) findViewById(R.id.gridView);
		// The same adapter goes to the GL view and the gallery, so blurView must be bound and
		// layoutUpAnimation loaded before this runs.
		effectAdapter = new EffectAdapter(this,
				R.layout.gallery_image_layout1, loadEffectItems());
		gallery.setSelection(5);
		gallery.setAnimationDuration(3000);
		gallery.startAnimation(layoutUpAnimation);
		blurView.setEffectAdapter(effectAdapter);
		gallery.setAdapter(effectAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {


				// The position is used directly as the effect id, so gallery order defines effect
				// ids.
				selectedEffectId = position;
				effectAdapter.setSelectedPosition(position);
				blurView.setCurrentEffectId(position);
				blurView.requestRender();
			}
		});
	}

	public void bindBlurView() {
        blurView =(ImageBlurGLSurfaceView)findViewById(R.id.image_blur);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Shows the interstitial when alternation is off and the counter is 0, or when it is on
		// and the counter is positive, and only if an ad has loaded.
		if (((MainLaunchActivity.alternateAds == false  && MainLaunchActivity.adCounter == 0) || (MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter > 0))) {
			if (MainLaunchActivity.interstitialAd != null && MainLaunchActivity.interstitialAd.isLoaded()) {
				MainLaunchActivity.interstitialAd.show();
			}
		}

		loadingDialog = new SpinnerDialog(this, R.mipmap.dailog_spinner);



		ImageView okBtn = (ImageView) findViewById(R.id.effcect_ok);
		ImageView closeBtn = (ImageView) findViewById(R.id.effcect_cancel);

		BitmapProcessor mProcessor = new BitmapProcessor();

		// Buttons and icon resources are paired by index.
		ImageView[] mButtonList = {okBtn, closeBtn};
		int[] drawableIDList = {R.raw.ok_icon, R.raw.close_icon};

        for(int i = 0;i<drawableIDList.length;i++){
            int drawableID = drawableIDList[i];
            // decode image, scale it and tint it white
            Bitmap b = mProcessor.tint(mProcessor.toBitmap(BitmapLoader.load(getResources(), drawableID), screenWidth/9), Color.WHITE);
            mButtonList[i].setImageBitmap(b);
        }


		effectsLayout = (RelativeLayout) findViewById(R.id.effcects_linear);
		swingAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.swing);
		layoutUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.layout_up);
		effectsLayout.startAnimation(swingAnimation);

		// Order matters: the view is bound and given its source before setupGallery hands it the
		// adapter.
		bindBlurView();
 		bgColor = getResources().getColor(R.color.bgcolor);
		// Read from a static holder, so the bitmap must be set before this activity starts.
		sourceBitmap = FxBitmapHolder.bitmap;
		blurView.setImageSource(sourceBitmap);
		setupGallery();


		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any exception is ignored, which leaves the activity open without a result.
				try {

                    // The capture flag and effect id are set before the render request. The
                    // activity finishes with RESULT_OK once the render thread has read the frame.
                    blurView.captureFrame = true;
					blurView.setCurrentEffectId(selectedEffectId);
					blurView.onCaptured = new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK);
							finish();
						}
					};
					blurView.requestRender();

					System.out.println("rrrrrrrrrrrrrr imageBlurGLSurfaceView.saveFrame2");
				}catch (Exception ignored){

				}
			}
		});

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without setResult, so the caller receives the default cancelled result.
				finish();
			}
		});


	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both calls only ask the VM to collect garbage after teardown.
		System.gc();
		Runtime.getRuntime().gc();
		System.out.println("rrrrr clearrrrrr fx");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL view pauses after the activity and resumes before it, following the activity's
		// lifecycle.
		blurView.onPause();
	}

	@Override
	protected void onResume() {
		blurView.onResume();
		super.onResume();
	}



}

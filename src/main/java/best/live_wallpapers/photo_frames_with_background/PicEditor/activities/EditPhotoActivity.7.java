package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;
import best.live_wallpapers.photo_frames_with_background.export.ImageExporter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends Activity implements
		Animation.AnimationListener, PickerAdapter.BackgroundListener, PickerAdapter.FrameListener,
		PickerAdapter.OverlayListener {

	/**
	 * Static, so the value is shared by every instance of this activity and outlives any single
	 * one.
	 */
	public static Bitmap currentBitmap;
	File outputFile;
	Bitmap backgroundBitmap;
	Bitmap baseBitmap;
	Bitmap blendedBitmap;
	Bitmap extraBitmap;
	OverlayEditor effectProvider;
	public ArrayList<Bitmap> photos;
	public ArrayList<Bitmap> backgroundBitmaps;
	BitmapEffects bitmapEffects;
	public Bitmap sourceBitmap;
	public Paint bitmapPaint;
	Typeface captionTypeface;
	Paint bitmapPaint2;
	ImageView firstImageView;
	private ImageView progressImage;
	private TextView progressText;
	private boolean borderColorChosen;
	private int frameIndex;
	private Bitmap backupBitmap;
	private Bitmap originalBitmap;
	private Animation fadeAnim1;
	private Bitmap backgroundBitmap2;
	private Bitmap bitmapBg;
	private Bitmap fxResultBitmap;
	private Bitmap latestBitmap;
	private TouchImageView photoView;
	private SpinnerDialog progressDialog;
	private AnimationDrawable loadingAnimation;
	ImageView secondImageView;
	private boolean borderApplied;
	private boolean isDirty;
	ImageView thirdImageView;
	ImageView fourthImageView;
	ImageView fifthImageView;
	ImageView sixthImageView;
	int selectedIndex;
	String[] fontNames;

	/**
	 * Takes the latest FX result, trims its transparent border and, when a border is active,
	 * composes it either with the chosen frame or over baseBitmap.
	 */
	private class ApplyEffectTask extends AsyncTask<Void, Void, Void> {

		/**
		 * pre execution
		 */
		public ApplyEffectTask() {
			// The dialog opens at construction, so the task must be built on the UI thread.
			progressDialog.show();
		}

		/**
		 * main execution
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				if (borderApplied) {
					currentBitmap = FxBitmapHolder.bitmap;
					currentBitmap = trimTransparentBorder(currentBitmap);
					fxResultBitmap = currentBitmap;
					if (borderColorChosen) {

						blendedBitmap = addFrame(frameIndex, currentBitmap);
					} else {

						blendedBitmap = overlayBitmaps(baseBitmap, currentBitmap);
					}

				} else {
					currentBitmap = FxBitmapHolder.bitmap;
					currentBitmap = trimTransparentBorder(currentBitmap);
					fxResultBitmap = currentBitmap;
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
			// With a border the composed image is shown; otherwise it is the trimmed FX result
			// alone.
			if (borderApplied) {
				photoView.setImageBitmap(blendedBitmap);
			} else {
				photoView.setImageBitmap(currentBitmap);
			}
			photoView.invalidate();
		}

	}

	/**
	 * Builds the blur previews from a scaled copy of originalBitmap.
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
				sourceBitmap = originalBitmap;
				sourceBitmap = scaleToFit(sourceBitmap);

				// Ten entries are appended to photos, one per blur level 0 through 9. The list is
				// not cleared first, so a second run appends another ten.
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
			photoView.setTouchMain(effectProvider);
			photoView.startAnimation(fadeAnim1);
		}

	}

	/**
	 * Runs the export step, then opens ShareActivity1 with a content URI of outputFile. Its
	 * constructor touches views and starts the animation, so it has to be created on the UI
	 * thread.
	 */
	private class ShareTask extends AsyncTask<Void, Void, Void> {

		/**
		 * pre execution
		 */
		public ShareTask() {
			progressImage.setVisibility(ImageView.VISIBLE);
			progressText.setVisibility(TextView.VISIBLE);

			loadingAnimation.start();
		}

		/**
		 * main execution
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// ImageExporter.export is only handed a callback here; captureAndShare runs whenever
			// onClose fires, which need not happen before onPostExecute below.
			try {
				ImageExporter.export(EditPhotoActivity.this,
						new ImageExporter.AdCloseListener() {

							@Override
							public void onClose() {

								captureAndShare();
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
			progressImage.setVisibility(ImageView.GONE);
			progressText.setVisibility(TextView.GONE);

			loadingAnimation.stop();

			// outputFile is read here, so it must already name the exported image by the time this
			// runs.
			Intent targetShareIntent = new Intent(EditPhotoActivity.this,
					ShareActivity1.class);
			Uri bmpUri;
			// From API 23 on the image is shared through the FileProvider; the authority string
			// has to match the provider declared for this package. Older versions use a plain file
			// URI.
			if (Build.VERSION.SDK_INT > 22) {
				bmpUri = FileProvider.getUriForFile(getApplicationContext(),
						"best.live_wallpapers.photo_frames_with_background.fileprovider", outputFile);
			} else {
				bmpUri = Uri.fromFile(outputFile);
			}
			List<ResolveInfo> resInfos = getPackageManager()
					.queryIntentActivities(targetShareIntent, PackageManager.MATCH_DEFAULT_ONLY);

			// Every activity that resolves the share intent gets read and write access to the URI,
			// since the receiver is started with an explicit intent rather than a chooser.
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				grantUriPermission(packageName, bmpUri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			}
			targetShareIntent.putExtra("shareappbuttons", 1);
			// The URI travels as a string extra, so the receiver has to parse it back with
			// Uri.parse.
			targetShareIntent.putExtra("uripath", bmpUri.toString());
			startActivity(targetShareIntent);
			overridePendingTransition(R.anim.fade, R.anim.fade1);


		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		backgroundBitmap2.recycle();
		backgroundBitmap2 = null;

		bitmapBg.recycle();
		bitmapBg = null;

		if (fxResultBitmap != null) {
			fxResultBitmap.recycle();
			fxResultBitmap = null;
		}

		// currentBitmap and fxResultBitmap can hold the same reference after either task, so the
		// isRecycled check keeps the second recycle from acting on a bitmap already freed above.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		latestBitmap.recycle();
		latestBitmap = null;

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

		// Clearing only drops the list references; the bitmaps inside are not recycled here.
		photos.clear();
		backgroundBitmaps.clear();
		System.gc();
		Runtime.getRuntime().gc();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// latestBitmap is updated only once per dirty cycle, and only when an FX result exists.
		if (FxBitmapHolder.bitmap != null) {
			if (isDirty) {
				latestBitmap = currentBitmap;
				isDirty = false;

			}
		}

	}

	/**
	 * A drawing-cache-enabled view that stretches its image to fill the parent.
	 */
	public class CanvasView extends q {
		@SuppressWarnings("deprecation")
		public CanvasView(Context c) {
			super(c);

			this.setDrawingCacheEnabled(true);
			this.buildDrawingCache();

			setScaleType(ScaleType.FIT_XY);

			RelativeLayout.LayoutParams layoutParamsDrawing = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			// These paints are stored in the activity's fields, so each new CanvasView replaces
			// the ones in use.
			bitmapPaint = new Paint();

			bitmapPaint.setAntiAlias(true);

			bitmapPaint2 = new Paint();

			// Fully opaque, with bitmap filtering for smoother scaling.
			bitmapPaint2.setAlpha(255);

			bitmapPaint2.setFilterBitmap(true);
			bitmapPaint2.setAntiAlias(true);


			setAdjustViewBounds(true);

			this.setLayoutParams(layoutParamsDrawing);
		}

	}

	/**
	 * Spinner adapter that shows each font name in its own typeface.
	 */
	public class FontListAdapter extends ArrayAdapter<String> {

		public FontListAdapter(Context context, int resource,
							   String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			// The dropdown rows and the closed spinner share one layout.
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
								  ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.listtext, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.customtext);
			// fontNames needs at least position + 1 entries.
			main_text.setText(fontNames[position]);

			// Position p loads fonts/font(p+1).ttf, e.g. 0 gives font1.ttf and 17 gives
			// font18.ttf. Positions past 17 keep the layout's default typeface. captionTypeface
			// ends up holding the font of whichever row was drawn last.
			if (position == 0) {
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
}

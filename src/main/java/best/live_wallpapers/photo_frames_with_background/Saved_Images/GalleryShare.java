/*
 * Shows the images saved in one app folder as swipeable pages and lets the user share the current
 * page or set it as a live wallpaper. onCreate picks the folder from the "savedvalue" extra, lists
 * its files into imageFiles and imagePaths, builds one ImageView per path for ImagePagerAdapter,
 * and opens the pager at the "position" extra. A boom menu with seven sub-buttons calls back
 * onClick, which stores a 1-based choice in selectedShare and runs shareToSelectedApp. Every share
 * path decodes imageFiles[viewPager.getCurrentItem()], so the pager index and the file array must
 * stay in the same order.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicMagicEffects_Live_service;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.wallpaper.BackgroundState;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.PlaceType;
import com.nightonke.boommenu.Util;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryShare extends AppCompatActivity implements BoomMenuButton.OnSubButtonClickListener {

	/**
	 * Pages over a fixed list of ImageViews that were built up front: instantiateItem adds the
	 * view for a position to the container and returns that same view as the page key, so
	 * isViewFromObject can compare by identity and destroyItem removes it again.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private List<ImageView> images;

		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = images.get(position);
			container.addView(v);
			return v;
		}
	}

	private boolean menuInitialized = false;

	private BoomMenuButton boomMenu;

	/**
	 * Number of radio buttons per share layout, read as optionCounts[shareID - 1]; for example,
	 * shareID 7 reads index 6 and gets 4.
	 */
	private int[] optionCounts = {1,2,4,2,4,6,4,3,2};
	/**
	 * Only the first seven entries are read, one per boom sub-button.
	 */
	private String[] colorHexes = {
			"#F44336",
			"#E91E63",
			"#9C27B0",
			"#2196F3",
			"#4CAF50",
			"#FFC107",
			"#FFF400F4",
			"#FFEB3B",
			"#00BCD4",
			"#009688",
			"#FF9800",
			"#FF5722",
			"#795548",
			"#9E9E9E",
			"#8BC34A",
			"#607D8B",
			"#CDDC39"
	};
	/**
	 * Labels in sub-button order; index i here becomes selectedShare i + 1 in shareToSelectedApp.
	 */
	String[] shareLabels = { "More", "WhatsApp","FaceBook", "Twitter", "Instagram", "Mail", "Wallpaper"};

	private RadioButton[] shareButtons;

	CirclePageIndicator pageIndicator;
	File saveDir;
	int startPosition;
	public String[] imagePaths;
	private int screenWidth;
	public File[] imageFiles;
	ImageView imageView;
	/**
	 * Encodes the bitmap as PNG into an in-memory stream, then inserts the bitmap into the
	 * MediaStore under the title "Title" and parses the returned string as the content Uri. Each
	 * call inserts a new entry, so each share adds another copy to the device's image store.
	 */
	private Uri bitmapToUri(Context inContext, Bitmap inImage) 
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}	


	/**
	 * Reports whether a package exists by asking PackageManager for its info; a
	 * NameNotFoundException means it is absent, so the method returns false instead of letting the
	 * exception escape.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Builds optionCounts[shareID - 1] radio buttons labelled "SHARE_<id>_<n>" and checks the
	 * first. For shareID 3 this reads optionCounts[2] = 4, giving SHARE_3_1 to SHARE_3_4. Each
	 * call replaces the shareButtons array.
	 */
	private void createShareButtons(int shareID) {
		int optionCount = optionCounts[shareID - 1];
		shareButtons = new RadioButton[optionCount];
		for (int i = 0; i < optionCount; ++i) {
			shareButtons[i] = new RadioButton(this);
			shareButtons[i].setText("SHARE_" + shareID + "_" + (i + 1));
			shareButtons[i].setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		shareButtons[0].setChecked(true);
	}

	/**
	 * Configures the boom menu with seven circular sub-buttons. The icons, texts and colors arrays
	 * are indexed in parallel, so the icon at index i matches shareLabels[i] and the callback
	 * index i.
	 */
	private void setupBoomMenu() {
		Drawable[] subButtonDrawables = new Drawable[7];
		int[] drawablesResource = {
				R.drawable.more,
				R.drawable.whatsapp,
				R.drawable.facebook,
				R.drawable.twitter,
				R.drawable.instagram,
				R.drawable.mail,
				R.drawable.setwall
		};
		for (int i = 0; i < 7; i ++)
			subButtonDrawables[i] = ContextCompat.getDrawable(this, drawablesResource[i]);
		String[] subButtonTexts = new String[7];
		for (int i = 0; i < 7; i++)
			subButtonTexts[i] = shareLabels[i];
		int[][] subButtonColors = new int[7][2];
		for (int i = 0; i < 7; i++) {
			// Slot 1 holds the normal color and slot 0 holds the pressed variant that the library
			// derives from it.
			subButtonColors[i][1] = Color.parseColor(colorHexes[i]);
			subButtonColors[i][0] = Util.getInstance().getPressedColor(subButtonColors[i][1]);
		}
		// onSubButtonClick(this) routes taps to onClick(int), and boomMenu must already be found
		// in the layout before init is called.
		new BoomMenuButton.Builder()
		.subButtons(subButtonDrawables, subButtonColors, subButtonTexts)
		.button(ButtonType.CIRCLE)
		.boom(BoomType.HORIZONTAL_THROW_2).onSubButtonClick(this)
		.place(getSharePlacement())
		.boomButtonShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
		.subButtonsShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
		.init(boomMenu);
	}


	/**
	 * Finds the boom view first, because setupBoomMenu initialises whatever boomMenu holds.
	 */
	private void setupShareMenu() {
		boomMenu = (BoomMenuButton)findViewById(R.id.boom);
		createShareButtons(7);

		setupBoomMenu();
		createShareButtons(3);
		// The line width scales with the screen; a width of 1080 px gives 1080 / 120 = 9.
		boomMenu.setShareLineWidth(this.screenWidth / 120);
	}

	private PlaceType getSharePlacement() {

		return PlaceType.SHARE_7_3;
	}

	/**
	 * If getPackageInfo finds no such package, it throws, and the catch shows a toast. The catch
	 * also handles a failure of startActivity.
	 */
	public void shareToFacebook(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

			Uri otherUri = Uri.parse("fb://page/1234567890");
			Intent otherActivity = new Intent(Intent.ACTION_VIEW, otherUri);
			startActivity(otherActivity);

		} catch (Exception e) {
			Toast.makeText(context, "No Facebook app found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the current page's image with the given MIME type and text through the system chooser,
	 * so the user picks the target app.
	 */
	public void shareImage(String mode, String message) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType(mode);
		Uri uri=bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(share, "Share to"));
	}

	@Override
	public void onClick(int buttonIndex) {
		selectedShare=buttonIndex+1;
		shareToSelectedApp();
	}
	int selectedShare;
	/**
	 * Dispatches on selectedShare, which onClick sets: 1 opens the general chooser, 2 to 5 target
	 * a specific package only after isAppInstalled confirms it, 6 opens a chooser with image and
	 * text, and 7 sets the live wallpaper. Values outside 1 to 7 match no branch and do nothing.
	 */
	public void shareToSelectedApp() {

		if(selectedShare==3) { 
			if(isAppInstalled("com.facebook.katana")){
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
				startActivity(LaunchIntent);
				System.out.println("App is already installed on your phone");
				Intent share = new Intent(Intent.ACTION_SEND);

				Uri uri=bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.setType("image/*");
				share.setPackage("com.facebook.katana");
				// setPackage limits the share to that one package.
				startActivity(Intent.createChooser(share, "Share Image"));

			}
			else{
				Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
				System.out.println("App is not installed om your phone");
			}

		}
		if(selectedShare==2) { 
			if(isAppInstalled("com.whatsapp")){
				Uri uri = bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));
				Intent whats = new Intent();
				whats.setAction(Intent.ACTION_SEND);
				whats.setPackage("com.whatsapp");
				whats.putExtra(Intent.EXTRA_TEXT, "Birthday Cakes And Greetings");
				whats.putExtra(Intent.EXTRA_STREAM, uri);
				whats.setType("image/*");
				// Lets the receiving app read the MediaStore content Uri.
				whats.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(whats);
			}
			else{
				Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
				System.out.println("App is not currently installed on your phone");
			}

		}

		if(selectedShare==4) {

			if(isAppInstalled("com.twitter.android")){
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
				startActivity(LaunchIntent);
				System.out.println("App is already installed on your phone");
				Intent share = new Intent(Intent.ACTION_SEND);

				Uri uri=bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.setType("image/*");
				share.setPackage("com.twitter.android");
				startActivity(Intent.createChooser(share, "Share Image"));

			}
			else{
				Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
			}

		}
		if(selectedShare==1){

			shareImage("image/*", "Birthday Cakes And Greetings");
		}
		if(selectedShare==5) {

			if(isAppInstalled("com.instagram.android")){

				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
				startActivity(LaunchIntent);
				Uri uri = bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TITLE, "Birthday Cakes And Greetings");
				share.setPackage("com.instagram.android");
				startActivity(share);

			}
			else{
				Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();

			}

		}

		// Any Throwable from decoding, inserting or starting the chooser is turned into a toast
		// that shows its text.
		if(selectedShare==6){
			try{
				Uri uri = bitmapToUri(this, BitmapFactory.decodeFile(imageFiles[viewPager.getCurrentItem()].getAbsolutePath()));

				Intent gmail = new Intent(Intent.ACTION_SEND);
				// The chooser offers the apps that take an image with ACTION_SEND.
				gmail.setType("image/*");
				if (uri != null) {
					gmail.putExtra(Intent.EXTRA_STREAM, uri);
				}
				gmail.putExtra(Intent.EXTRA_TEXT, "Birthday Cakes And Greetings");
				startActivity(Intent.createChooser(gmail, "Sending email..."));
			}catch (Throwable t) {
				Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
			}
		}
		// Saves the current file path under "bgimage" and 0 under "bgvalue" in "main_preference",
		// using commit, which writes synchronously, so the values are stored before the wallpaper
		// screen opens.
		if (selectedShare == 7) {
			try {
				Intent intent = new Intent();
				BackgroundState.active=false;
				SharedPreferences pref = getSharedPreferences("main_preference", MODE_PRIVATE);
				SharedPreferences.Editor prefsPrivateEditor = pref.edit();
				prefsPrivateEditor.putString("bgimage", imageFiles[viewPager.getCurrentItem()].getAbsolutePath());
				prefsPrivateEditor.putInt("bgvalue", 0);
				prefsPrivateEditor.commit();
				// Above API 15, the change-live-wallpaper action opens the preview for
				// PicMagicEffects_Live_service directly; older versions only offer the general
				// live wallpaper chooser.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					String packageName = PicMagicEffects_Live_service.class.getPackage().getName();
					String className = PicMagicEffects_Live_service.class.getCanonicalName();
					ComponentName com = new ComponentName(
							packageName, className);
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							com);
				} else {
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				Toast.makeText(this, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();
			}
		}
	}
	ViewPager viewPager;
	AlertDialog.Builder dialogBuilder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galleryshare);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Look up the AdView
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("6B788A62E73D87AB42900596D5225777").build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// Show the interstitial ad if it is loaded and the launch counter allows it
		if ((!MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter == 0 || MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter > 0)
				&& MainLaunchActivity.interstitialAd != null && MainLaunchActivity.interstitialAd.isLoaded()) {
			MainLaunchActivity.interstitialAd.show();
		}

		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;

		setupShareMenu();
		dialogBuilder = new AlertDialog.Builder(this);
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			dialogBuilder.setTitle("No SDCard found");
			dialogBuilder.setMessage("Please insert SD Card to use this option");
			dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					GalleryShare.this.finish();
				}
			});
			dialogBuilder.show();
			// Without a card there is no folder to list; the screen waits for OK to close.
			return;
		} else {
			// The extra selects the subfolder, from "1" for Pic Editor to "6" for Collage, under
			// the external storage root.
			String sv = getIntent().getStringExtra("savedvalue");

			if(sv.equals("1")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/Pic Editor");
			}
			if(sv.equals("2")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/Mirror");
			}
			if(sv.equals("3")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/pip");
			}
			if(sv.equals("4")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/scrapbook");
			}
			if(sv.equals("5")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/Insta Pip");
			}
			if(sv.equals("6")){
				saveDir= new File(Environment.getExternalStorageDirectory(),
						"/Wonder Photo Editor/Collage");
			}

			// mkdirs creates the folder if it is missing, so a first visit lists an empty
			// directory.
			saveDir.mkdirs();
		}
		if (saveDir.isDirectory()) {
			// imagePaths[x] and imageFiles[x] refer to the same file, and that index later matches
			// the pager position.
			imageFiles = saveDir.listFiles();
			// and take it's contents as imageFiles
			imagePaths = new String[imageFiles.length];
			String[] imageNames= new String[imageFiles.length];
			// and copy the absolute path of all the files to a path element array 
			// for easier retrieval later
			for (int x = 0; x < imageFiles.length; x++) {
				imagePaths[x] = imageFiles[x].getAbsolutePath();
				imageNames[x]=imageFiles[x].getName();
			}

		}
		// For an empty folder the dialog's OK only dismisses it; the activity stays open with an
		// empty pager.
		if(imageFiles.length==0){
			dialogBuilder.setTitle("No Images found");
			dialogBuilder.setMessage("Please save atlest one image to open your gallery");
			dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialogBuilder.show();
		}
		// Starting page index chosen by the caller.
		startPosition=getIntent().getExtras().getInt("position");

		List<ImageView> list = new ArrayList<ImageView>(); 
		for(int i=0;i<imagePaths.length;i++){
			imageView=new ImageView(this);
			Picasso.with(getApplicationContext()).load("file://" + imagePaths[i]).into(imageView, new Callback() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
				}
			});
			// FIT_CENTER scales the whole image to fit the view and keeps its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			list.add(imageView);

		}

		GalleryShare.ImagePagerAdapter adapter = new ImagePagerAdapter(list);
		viewPager= (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startPosition);


		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		// Binds the dot indicator to the pager so it follows swipes.
		pageIndicator.setViewPager(viewPager);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menupage, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the path where the storage dialog returned before saveDir was set.
		if (saveDir != null) {
			saveDir.delete();
		}
		System.gc();
		Runtime run=Runtime.getRuntime();
		run.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
		case R.id.gfbshare:

			shareToFacebook(this);

			break;
		case android.R.id.home: {
			// Applies fade animations for the screen change that finish() starts.
			overridePendingTransition(R.anim.fade, R.anim.fade1);
			finish();
			break;
		}

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!this.menuInitialized) {
			this.menuInitialized = true;
			setupBoomMenu();
		}
	}

}

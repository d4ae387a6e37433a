/*
 * Shows the bitmap placed in static sharedBitmap, saves a PNG copy to a fixed share file and
 * builds two boom menus on first window focus. A tap on the share menu becomes an index from 1 to
 * 7 that sends imageUri to an app or chooser, or stores the image as Base64 and opens the
 * live-wallpaper picker. With launch extra button type 1, a second menu records an action from 1
 * to 3, writes the bitmap to tempPhotoFile in the background and opens the crop screen, whose
 * result goes to the single-image, pip or mirror editor for that action.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.MirrorEditor.DisplayMirrorImage_new;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicMagicEffects_Live_service;
import best.live_wallpapers.photo_frames_with_background.Pip.PhotoPipeActivity1;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;
import best.live_wallpapers.photo_frames_with_background.wallpaper.BackgroundState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.PlaceType;
import com.nightonke.boommenu.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareActivity1 extends AppCompatActivity implements BoomMenuButton.OnSubButtonClickListener {

    /**
     * Input image, set statically by whoever starts this activity; onCreate displays, copies and
     * saves it, so it must be non-null before onCreate runs.
     */
    public static Bitmap sharedBitmap;

    /**
     * Top-menu choice stored as tapped index plus one (1, 2 or 3); read only when the crop result
     * with request code 101 comes back.
     */
    private int pendingAction;
    /**
     * Looked up from R.id.boom and filled with the seven share buttons, whose taps arrive in
     * onClick(int).
     */
    private BoomMenuButton mainBoomMenu;

    /**
     * Set on the first onWindowFocusChanged so both menus are built once, although focus changes
     * repeat.
     */
    private boolean menuInitialized = false;

    private String[] pipColors = {"#FF4081",  "#3374ff"};
    /**
     * Preferences file where the pip action stores the cropped image path under
     * "sharedStringName".
     */
    public String preferencesName = "MySharedString";
    SharedPreferences preferences;
    String[] topMenuLabels = {"Insta Pip", "Pip", "Mirror"};
    private int[] gridSpans = {1, 2, 4, 2, 4, 6, 4, 3, 2};
    /**
     * Parsed from the "uripath" launch extra; the app and chooser branches attach it as
     * EXTRA_STREAM, while the wallpaper branch uses sharedBitmap instead.
     */
    Uri imageUri;
    /**
     * Mutable ARGB_8888 copy of sharedBitmap made in onCreate; CopyImageTask compresses this copy
     * into tempPhotoFile.
     */
    private Bitmap editedBitmap;
    /**
     * File handed to the crop screen and then to the editors: in the external storage root when
     * media is mounted, otherwise in the app's files directory.
     */
    public File tempPhotoFile;

    private String[] shareColors = {
            "#F44336",
            "#E91E63",
            "#9C27B0",
            "#2196F3",
            "#4CAF50",
            "#FFC107",
            "#FFF400F4",
            "#03A9F4",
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
     * One colour per top-menu button, matched by index with topMenuLabels; the three-item size
     * matches the loops in setupTopBoomMenu.
     */
    private String[] topMenuColors = {"#1ABC9C", "#FF4081",  "#3374ff"};

    /**
     * Points at saved_images_share/Image-1.png under external storage, the same file
     * saveBitmapForShare writes.
     */
    private File savedImageFile;
    private String savedImagePath;

    /**
     * Display width in pixels, read in onCreate before initBoomMenus divides it by 120.
     */
    private int screenWidth;

    /**
     * Looked up from R.id.boomapps; made visible and filled with the three editor buttons only
     * when shareButtonType is 1.
     */
    private BoomMenuButton appsBoomMenu;
    /**
     * From the "shareappbuttons" extra, default 0; value 1 shows the apps menu and selects
     * CIRCLE_3_1 placement.
     */
    private int shareButtonType;
    /**
     * Shown when a CopyImageTask is constructed and dismissed in its onPostExecute.
     */
    private SpinnerDialog progressDialog;

    /**
     * Labels in tap order: index 0 becomes selectedShareIndex 1, so this order must match the
     * drawables in setupShareBoomMenu and the branches in shareToSelectedApp.
     */
    String[] shareAppLabels = {
            "More",
            "WhatsApp",
            "Twitter",
            "Instagram",
            "Mail",
            "FaceBook",
            "Wallpaper"
    };

    private String[] appMenuColors = {"#1ABC9C", "#FF4081"};

    String[] prismaPipLabels = {"Prisma", "Pip"};

    String[] pipMirrorLabels = {"Pip", "Mirror"};



    /**
     * Reads up to 1024 bytes at a time until read returns -1, writing only the count actually read
     * so the last partial chunk is not padded; neither stream is closed here, the caller closes
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        int cnt;
        byte[] buf = new byte[1024];
        while ((cnt = input.read(buf)) != -1) {
            output.write(buf, 0, cnt);
        }
    }
    /**
     * Check if the app is installed in the phone or not
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        // getPackageInfo throws NameNotFoundException for a package that is not installed, the
        // only case that yields false.
        try  {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }





    /**
     * Writes editedBitmap to tempPhotoFile off the main thread and then opens the crop screen; the
     * spinner appears in the constructor, on the creating thread, and disappears in onPostExecute.
     */
    private class CopyImageTask extends AsyncTask<Void, Void, Void> {

        public CopyImageTask() {
            progressDialog.show();
        }

        protected void dismissProgress(Void result) {
            progressDialog.dismiss();
        }

        /**
         * Compresses to PNG in memory and streams those bytes into tempPhotoFile; PNG is lossless,
         * so the quality 0 has no effect, and the finally block closes the file even when the copy
         * fails.
         */
        protected Void copyImageInBackground(Void... params) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                editedBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();
                InputStream inputStream = new ByteArrayInputStream(bitmapdata);

                FileOutputStream fos = new FileOutputStream(tempPhotoFile);

                try {
                    copyStream(inputStream, fos);
                } finally {
                    fos.close();
                }
                inputStream.close();
                // The crop screen is started from this background thread; its result returns to
                // onActivityResult with request code 101.
                startCropImage();

            }
            catch (Exception e) {

            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return copyImageInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissProgress(result);
        }
    }

    /**
     * Always writes the same name, Image-1.png in saved_images_share, deleting an older copy
     * first, so each share replaces the previous image; the quality 90 is ignored for PNG, and a
     * write error is only printed before the media scanner is asked to index the file.
     */
    private void saveBitmapForShare(Bitmap bmp) {
        File root = Environment.getExternalStorageDirectory();
        File f_folder = new File(root.getAbsolutePath() + "/saved_images_share");
        f_folder.mkdirs();

        File photo = new File(f_folder, "Image-" + 1 + ".png");

        if (photo.exists()) {
            photo.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(photo);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(this, new String[] { photo.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Fills appsBoomMenu with three editor buttons whose icons, labels and colours share one index
     * order.
     */
    private void setupTopBoomMenu() {
        final Drawable[] subButtonDrawables = new Drawable[3];
        int[] drawablesResource = new int[]{
                R.drawable.prisma_icon,
                R.drawable.pip_icon,
                R.drawable.mirror_icon
        };
        for (int i = 0; i < 3; i++)
            subButtonDrawables[i] = ContextCompat.getDrawable(this, drawablesResource[i]);

        String[] subButtonTexts = new String[3];
        for (int i = 0; i < 3; i++) {
            subButtonTexts[i] = topMenuLabels[i];
        }

        int[][] subButtonColors = new int[3][2];
        for (int i = 0; i < 3; i++) {
            // Index 1 holds the parsed colour and index 0 its pressed colour.
            subButtonColors[i][1] = Color.parseColor(topMenuColors[i]);
            subButtonColors[i][0] = Util.getInstance().getPressedColor(subButtonColors[i][1]);
        }

        new BoomMenuButton.Builder()
                .subButtons(subButtonDrawables, subButtonColors, subButtonTexts)
                .button(ButtonType.CIRCLE)
                .boom(BoomType.HORIZONTAL_THROW_2)
                .onSubButtonClick(new BoomMenuButton.OnSubButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Stored before the task starts because onActivityResult reads it for
                        // request 101; tapping "Mirror" at index 2 stores 3, which opens
                        // DisplayMirrorImage_new.
                        pendingAction = index + 1;
                        startCopyTask();
                    }
                })
                .place(getTopButtonStyle())
                .boomButtonShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
                .subButtonsShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
                .init(appsBoomMenu);
    }

    private void startCopyTask() {
        new CopyImageTask().execute();
    }

    private PlaceType getTopButtonStyle() {
        // Type 0 and any unknown value give CIRCLE_2_1, type 1 gives CIRCLE_3_1; since
        // setupTopBoomMenu only runs for type 1, its three buttons get CIRCLE_3_1.
        switch (shareButtonType) {
            case 0:
                return PlaceType.CIRCLE_2_1;
            case 1:
                return PlaceType.CIRCLE_3_1;
            default:
                return PlaceType.CIRCLE_2_1;
        }
    }

    /**
     * Only the first seven shareColors are used. The listener is this activity, so a tap arrives
     * in onClick(int).
     */
    private void setupShareBoomMenu() {
        final Drawable[] subButtonDrawables = new Drawable[7];
        int[] drawablesResource = new int[]{
                R.drawable.more,
                R.drawable.whatsapp, R.drawable.twitter,
                R.drawable.instagram,
                R.drawable.mail,
                R.drawable.facebook,
                R.drawable.setwall
        };
        // The count of 7 must match shareAppLabels and the drawable list, which follow the same
        // order.
        for (int i = 0; i < 7; i++)
            subButtonDrawables[i] = ContextCompat.getDrawable(this, drawablesResource[i]);

        String[] subButtonTexts = new String[7];
        for (int i = 0; i < 7; i++) {
            subButtonTexts[i] = shareAppLabels[i];
        }

        int[][] subButtonColors = new int[7][2];
        for (int i = 0; i < 7; i++) {
            subButtonColors[i][1] = Color.parseColor(shareColors[i]);
            subButtonColors[i][0] = Util.getInstance().getPressedColor(subButtonColors[i][1]);
        }

        new BoomMenuButton.Builder()
                .subButtons(subButtonDrawables, subButtonColors, subButtonTexts)
                .button(ButtonType.CIRCLE)
                .boom(BoomType.HORIZONTAL_THROW_2)
                .onSubButtonClick(this)
                .place(getShareButtonStyle())
                .boomButtonShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
                .subButtonsShadow(Util.getInstance().dp2px(2.0F), Util.getInstance().dp2px(2.0F))
                .init(mainBoomMenu);
    }

    /**
     * The share line width scales with the screen: a 1080 px wide display gives 1080 / 120 = 9;
     * integer division gives 0 below 120 px.
     */
    private void initBoomMenus() {
        mainBoomMenu = (BoomMenuButton)findViewById(R.id.boom);
        appsBoomMenu = (BoomMenuButton)findViewById(R.id.boomapps);
        mainBoomMenu.setShareLineWidth(screenWidth / 120);

    }
    @Override
    public void startActivity(Intent intent) {
        // A null intent is replaced with an empty one before delegating; getLaunchIntentForPackage
        // in the share branches can return null and passes through here.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivity(intent);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same null replacement for calls that expect a result, such as the crop and wallpaper
        // launches.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    private PlaceType getShareButtonStyle() {
        // Seven-button placement, matching the seven share buttons.
        return PlaceType.SHARE_7_3;
    }

    private void startCropImage() {
        // Asks CropImage for a square 400 by 400 result from tempPhotoFile; request code 101 is
        // what onActivityResult matches before dispatching on pendingAction.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        startActivityForResult(intent, 101);
    }

    /**
     * Encodes the whole image as PNG at quality 100 and then Base64, so it can be kept in
     * preferences as a string.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] imageBytes = bos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    public void shareContent(String type, String extraText) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * 1-based index of the last tapped share button, read by shareToSelectedApp.
     */
    int selectedShareIndex;

    @Override
    public void onClick(int index) {
        // Turns the library's 0-based index into 1 to 7; tapping "Mail" at index 4 gives 5.
        selectedShareIndex = ++index;
        shareToSelectedApp();
    }

    /**
     * Share to target app based on index
     */
    public void shareToSelectedApp() {

        // share to Facebook action
        if (selectedShareIndex == 6) {
            // Branch 6 sends imageUri straight to that package; an exception while starting it
            // shows a short toast instead.
            if (isAppInstalled("com.facebook.katana")) {
                PackageInfo info = null;
                try {
                    info = getPackageManager().getPackageInfo(
                            "com.facebook.katana", 0);
                    Intent faceBookShareIntent = new Intent(
                            Intent.ACTION_SEND);
                    faceBookShareIntent.putExtra(Intent.EXTRA_STREAM,
                            imageUri);
                    faceBookShareIntent.setType("image/*");
                    faceBookShareIntent
                            .setPackage("com.facebook.katana");
                    startActivity(faceBookShareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Facebook Not Updated", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Facebook is not currently installed on your phone",
                        Toast.LENGTH_LONG).show();
                System.out
                        .println("App is not installed om your phone");
            }

        }
        // share to WhatsApp action
        if (selectedShareIndex == 2) {
            // Branch 2 sends directly to the package and grants read permission on imageUri so the
            // receiver can open the content URI.
            if (isAppInstalled("com.whatsapp")) {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                whatsappIntent.setType("image/*");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(whatsappIntent);
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "WhatsApp is not currently installed on your phone",
                        Toast.LENGTH_LONG).show();
                System.out
                        .println("App is not currently installed on your phone");
            }

        }

        // share to Twitter action
        if (selectedShareIndex == 3) {
            if (isAppInstalled("com.twitter.android")) {
                // Branch 3 first opens the app's launch intent, then a chooser restricted to the
                // same package carrying the image.
                startActivity(getPackageManager()
                        .getLaunchIntentForPackage("com.twitter.android"));
                System.out
                        .println("App is already installed on your phone");
                Intent iShareImage = new Intent(Intent.ACTION_SEND);
                iShareImage.putExtra(Intent.EXTRA_STREAM, imageUri);
                iShareImage.setType("image/*");
                iShareImage.setPackage("com.twitter.android");

                startActivity(Intent.createChooser(iShareImage,
                        "Share Image"));
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Twitter is not currently installed on your phone",
                        Toast.LENGTH_LONG).show();
                System.out
                        .println("App is not currently installed on your phone");
            }
        }
        // share to any action
        if (selectedShareIndex == 1) {
            // Index 1 ("More") leaves the target app to the user.
            shareContent("image/*", "");
        }
        // share to Instagram action
        if (selectedShareIndex == 4) {
            if (isAppInstalled("com.instagram.android")) {
                // Branch 4 launches the app, then sends the image straight to the same package.
                startActivity(getPackageManager()
                        .getLaunchIntentForPackage("com.instagram.android"));
                Intent iShareImage = new Intent(Intent.ACTION_SEND);
                iShareImage.setType("image/*");
                iShareImage.putExtra(Intent.EXTRA_STREAM, imageUri);
                iShareImage.setPackage("com.instagram.android");
                startActivity(iShareImage);
            } else {
                System.out
                        .println("App is not currently installed on your phone");
                Toast.makeText(
                        getApplicationContext(),
                        "Instagram is not currently installed on your phone",
                        Toast.LENGTH_LONG).show();
            }
        }

        // share to Email action
        if (selectedShareIndex == 5) {
            try {
                // Branch 5 shows a chooser carrying only the image, adds the stream only when
                // imageUri is non-null, and reports any Throwable in a toast.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("image/*");
                if (null != imageUri)
                    emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(emailIntent, "Sending email..."));
            } catch (Throwable t) {
                Toast.makeText(
                        getApplicationContext(),
                        "Request failed try again: " + t.toString(),
                        Toast.LENGTH_LONG).show();
            }
        }
        // share to Wallpaper
        if (selectedShareIndex == 7) {

            try {

                Intent i = new Intent();

                // Cleared before the new background image is written to preferences.
                BackgroundState.active = false;
                String imageString = encodeBitmapToBase64(sharedBitmap);
                SharedPreferences settings = getSharedPreferences("main_preference" , MODE_PRIVATE);
                SharedPreferences.Editor editaction = settings.edit();
                editaction.putString("bgimage", imageString);
                editaction.putInt("bgvalue", 1);
                // commit writes synchronously, so "bgimage" and "bgvalue" = 1 are stored before
                // the picker opens.
                editaction.commit();

                // Above API 15 the picker opens with this app's live wallpaper service
                // preselected; older versions get the generic live wallpaper chooser.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String pkg = PicMagicEffects_Live_service.class.getPackage().getName();
                    String cls = PicMagicEffects_Live_service.class.getCanonicalName();
                    i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(pkg, cls));
                } else {
                    i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                }
                // Request code 0 is not handled in onActivityResult, so the picker's result
                // changes nothing here.
                this.startActivityForResult(i, 0);

            } catch (Exception e) {

                Toast.makeText(this, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for code 80 is passed on as RESULT_OK to this activity's caller,
        // which then finishes.
        if (resultCode == RESULT_OK && requestCode == 80){

            setResult (RESULT_OK );
            finish () ;

        }
        // Only successful results dispatch, so a cancelled crop leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 101:
                    // Action 1 opens the single-image editor with the cropped file; this activity
                    // stays on the back stack.
                    if (pendingAction == 1) {

                        Intent i = new Intent(this, DisplaySingleImage_new.class);
                        i.putExtra("imagepathval", tempPhotoFile.getPath());
                        startActivity(i);

                    }

                    if (pendingAction == 2) {

                        String imagepathval = tempPhotoFile.getPath();

                        // The path is committed to MySharedString before the pip screen opens, and
                        // both extras carry the same path; CLEAR_TOP plus finish removes this
                        // screen, followed by garbage-collection requests.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("sharedStringName", imagepathval);

                        // Apply the edits!
                        editor.commit();

                        Intent i = new Intent(this, PhotoPipeActivity1.class);
                        i.putExtra("imagepathval", tempPhotoFile.getPath());

                        i.putExtra("path", imagepathval);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                        System.gc();
                        Runtime.getRuntime().gc();
                    }

                    // Action 3 opens the mirror editor with the cropped file and keeps this
                    // activity.
                    if (pendingAction == 3) {

                        Intent i = new Intent(this, DisplayMirrorImage_new.class);
                        i.putExtra("imagepathval", tempPhotoFile.getPath());
                        startActivity(i);

                    }

                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        imageUri = Uri.parse(getIntent().getStringExtra("uripath"));

        // Read before the menus are built, since it decides both placement and whether the apps
        // menu appears.
        shareButtonType = getIntent().getIntExtra("shareappbuttons", 0);

        // Created before any CopyImageTask can run, because the task's constructor shows it.
        progressDialog = new SpinnerDialog(this, R.mipmap.dailog_spinner);

        preferences = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);



        screenWidth = getResources().getDisplayMetrics().widthPixels;
        System.out.println("LOLO"+getIntent().getStringExtra("uripath"));

        ImageView imageView = (ImageView) findViewById(R.id.shareimage);




        imageView.setImageBitmap(sharedBitmap);

        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6BD50E24DC351DDA05CBBBB3F74519C6")
                .build();
        adView.loadAd(adRequest);
        // The interstitial shows when alternateAds is false and adCounter is 0, or alternateAds is
        // true and adCounter is above 0, and only if already loaded; with alternateAds true,
        // adCounter 2 shows it and 0 does not.
        if(
                (!MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter == 0) ||
                        (MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter > 0))
        {
            if(MainLaunchActivity.interstitialAd != null && MainLaunchActivity.interstitialAd.isLoaded())
            {
                MainLaunchActivity.interstitialAd.show();
            }
        }
        String state = Environment.getExternalStorageState();
        // Picks where tempPhotoFile lives; the crop and editor steps all use this path.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            // Load another directory, probably local memory
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // CopyImageTask compresses this copy rather than sharedBitmap itself.
        editedBitmap = sharedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        savedImageFile = new File(Environment.getExternalStorageDirectory(),
                "/saved_images_share/Image-"
                        + 1 + ".png");

        // The old share file is removed, rewritten by saveBitmapForShare, and the File rebuilt for
        // the same path so savedImagePath holds its absolute path.
        savedImageFile.delete();

        saveBitmapForShare(sharedBitmap);

        savedImageFile = new File(Environment.getExternalStorageDirectory(),
                "/saved_images_share/Image-"
                        + 1 + ".png");

        savedImagePath = savedImageFile.getAbsolutePath();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Menus are only looked up here; their buttons are built later in onWindowFocusChanged.
        initBoomMenus();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change only; the share menu is always built, the apps menu only
        // for type 1, otherwise it is hidden.
        if (!menuInitialized) {
            menuInitialized = true;
            setupShareBoomMenu();
            if (shareButtonType == 1) {
                appsBoomMenu.setVisibility(View.VISIBLE);
                setupTopBoomMenu();
            }
            else {
                appsBoomMenu.setVisibility(View.INVISIBLE);
            }

        }
    }
}

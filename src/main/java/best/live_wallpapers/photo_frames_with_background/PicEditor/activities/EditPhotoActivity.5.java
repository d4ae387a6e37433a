package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers.FolderActivity1;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.crop.CropAppAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.crop.CropAppItem;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;
import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends Activity implements Animation.AnimationListener, PickerAdapter.BackgroundListener, PickerAdapter.FrameListener, PickerAdapter.OverlayListener {

    /**
     * Static, so the current photo outlives this activity instance.
     */
    public static Bitmap currentBitmap;
    RelativeLayout backgroundLayer;
    RelativeLayout finalCaptureLayout;
    Bitmap backgroundBitmap;
    Uri imageUri;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    Bitmap baseBitmap;
    Bitmap blendedBitmap;
    BitmapEffects bitmapEffects;
    ImageView frameButton;
    private boolean backgroundChosen;
    private boolean backgroundChanged;
    private boolean borderColorChosen;
    private int frameIndex;
    private Bitmap sourceBitmap;
    private Bitmap squareBitmap;
    private RelativeLayout bottomBar;
    private BitmapDrawable backgroundDrawable;
    private Bitmap photoBitmap;
    private ViewFlipper topFlipper;
    private ViewFlipper bottomFlipper;
    private TouchImageView photoView;
    ImageView backgroundButton;
    private EditableImageView selectedItem;
    private boolean borderApplied;
    private File cropImageFile;
    private int backgroundResId;
    private int activeToolIndex;
    ImageView overlayButton;
    ImageView stickerButton;
    ImageView cropButton;
    ImageView blurButton;
    ImageView flipButton;
    ImageView logoImage;
    ImageView saveButton;
    ImageView shareButton;
    int[] frameResIds;
    int[] overlayResIds;
    int[] backgroundResIds;
    private int blur_strength;


    // Crops the source bitmap to a centered square.
    @SuppressWarnings("deprecation")
    private void cropToSquare() {
        // Equal sides take this branch with offset 0. For a landscape 800x600 image, x = 400 - 300
        // = 100, which gives the middle 600x600 square.
        if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
            squareBitmap = Bitmap.createBitmap(sourceBitmap,
                    sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight()
                            / 2, 0, sourceBitmap.getHeight(),
                    sourceBitmap.getHeight());
        } else {
            // For a portrait 600x800 image, y = 400 - 300 = 100.
            squareBitmap = Bitmap.createBitmap(sourceBitmap, 0,
                    sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth()
                            / 2, sourceBitmap.getWidth(),
                    sourceBitmap.getWidth());
        }

    }

    private void startCrop() {
        final ArrayList<CropAppItem> items = new ArrayList<CropAppItem>();
        Intent photoPickerIntent = new Intent("com.android.camera.action.CROP");
        photoPickerIntent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(photoPickerIntent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

        } else {
            // These extras apply to every crop app. "return-data" makes the result arrive as the
            // "data" extra read under request code 2.
            photoPickerIntent.setData(imageUri);
            photoPickerIntent.putExtra("outputX", 450);
            photoPickerIntent.putExtra("outputY", 500);
            photoPickerIntent.putExtra("aspectX", 3);
            photoPickerIntent.putExtra("aspectY", 3);
            photoPickerIntent.putExtra("scale", true);
            photoPickerIntent.putExtra("return-data", true);
            // With exactly one crop app it is launched directly. With several, the user picks one
            // in a dialog.
            if (size == 1) {
                Intent i = new Intent(photoPickerIntent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, 2);
            } else {
                for (ResolveInfo res : list) {
                    final CropAppItem item = new CropAppItem();
                    item.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    item.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    // Each app gets its own copy of the intent, so setting its component does not
                    // change the shared one. This is why the extras must be added before the
                    // copies are taken.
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
                        // Cancelling the dialog deletes the content behind imageUri and clears the
                        // field, so nothing holds a reference to the removed item.
                        if (imageUri != null) {
                            getContentResolver().delete(imageUri, null, null);
                            imageUri = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    public Bitmap merge(Bitmap source, Bitmap destination) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is stretched to the destination's exact size, ignoring aspect ratio. For
        // example, a 1000x1000 frame over a 600x800 photo becomes 600x800.
        Bitmap scaledSource = Bitmap.createScaledBitmap(source, destination.getWidth(), destination.getHeight(), true);
        Bitmap overlay = Bitmap.createBitmap(destination.getWidth(), destination.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(destination, 0, 0, paint);
        // The destination is drawn first and the source on top, so the frame or overlay covers the
        // photo and shows it only where it is transparent. The result always has the destination's
        // size.
        canvas.drawBitmap(scaledSource, 0, 0, paint);
        return overlay;
    }

    public void captureFinalImage() {
        finalCaptureLayout.setDrawingCacheEnabled(true);
        Bitmap bmap = Bitmap.createBitmap(finalCaptureLayout.getDrawingCache());
        // The cache has to be copied before it is disabled, because disabling the drawing cache
        // releases the cache bitmap.
        finalCaptureLayout.setDrawingCacheEnabled(false);
        // The same bitmap that is saved is handed to ShareActivity1.
        saveBitmapToPng(bmap);
        ShareActivity1.sharedBitmap = bmap;
    }

    @Override
    public void onFrameSelected(int position) {
        // Clearing this makes a later crop result re-merge with baseBitmap instead of calling
        // addFrame.
        borderColorChosen = false;
        baseBitmap = BitmapFactory.decodeResource(getResources(), frameResIds[position], null);
        // currentBitmap must already hold the photo. The frame is the source, so it is drawn over
        // the photo.
        blendedBitmap = merge(baseBitmap, currentBitmap);
        photoView.setImageBitmap(blendedBitmap);
        borderApplied = true;
    }

    @Override
    public void onBackgroundSelected(int position) {
        // backgroundChanged marks a custom bitmap background. A resource background clears it.
        backgroundChanged = false;
        backgroundChosen = true;
        backgroundResId = backgroundResIds[position];
        // The decoded bitmap is kept so the blur path under request code 560 can read it.
        GalleryActivity.selectedBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId);
        backgroundLayer.setBackgroundResource(backgroundResId);
    }

    @Override
    public void onOverlaySelected(int position) {
        baseBitmap = BitmapFactory.decodeResource(getResources(), overlayResIds[position], null);
        blendedBitmap = merge(baseBitmap, currentBitmap);
        photoView.setImageBitmap(blendedBitmap);
        borderApplied = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) is handled. Cancelled or failed results leave all state unchanged.
        if (resultCode == -1) {

            switch (requestCode) {
                case 1:
                    startCrop();
                    break;
                case 2: {
                    // Crop results arrive here from startCrop. The cropped bitmap is blurred with
                    // radius 7 and used as the background layer.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        backgroundBitmap = extras.getParcelable("data");
                        backgroundChanged = true;
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, 7);
                        BitmapDrawable dr = new BitmapDrawable(getResources(), backgroundBitmap);
                        // setBackground exists only from API 16, so older versions use the
                        // deprecated setter.
                        if (Build.VERSION.SDK_INT < 16)
                            backgroundLayer.setBackgroundDrawable(dr);
                        else
                            backgroundLayer.setBackground(dr);
                        backgroundDrawable = dr;
                    }

                    // The file behind imageUri is removed once the crop result has been read.
                    File file = new File(imageUri.getPath());
                    if (file.exists())
                        file.delete();
                    break;
                }
                case 3:
                    // Both branches keep the picked uri. Only API 19 and above also decode it into
                    // backgroundBitmap. A null descriptor shows up as the caught
                    // NullPointerException, and the crop still starts afterwards.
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
                    // The result is treated as valid only when "image-path" is present. The bitmap
                    // itself is decoded from cropImageFile, not from that extra.
                    if (data.getStringExtra("image-path") != null) {
                        currentBitmap = BitmapFactory.decodeFile(cropImageFile.getPath());

                        // A frame or overlay chosen earlier is applied again to the new photo.
                        // borderColorChosen picks addFrame with frameIndex; otherwise the last
                        // decoded baseBitmap is merged.
                        if (borderApplied) {
                            photoBitmap = currentBitmap;
                            blendedBitmap = borderColorChosen ? addFrame(frameIndex, currentBitmap)
                                    : merge(baseBitmap, currentBitmap);
                            photoView.setImageBitmap(blendedBitmap);

                        } else {
                            photoBitmap = currentBitmap;
                            photoView.setImageBitmap(currentBitmap);
                        }
                    }
                    break;
                case 550:
                    new ApplyEffectTask().execute();
                    break;
                case 560: {
                    // The bitmap comes from GalleryActivity.selectedBitmap, which
                    // onBackgroundSelected also fills. A strength of 0 is passed to blur as radius
                    // 1.
                    backgroundBitmap = GalleryActivity.selectedBitmap;

                    backgroundChanged = true;
                    if (blur_strength == 0) {
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, 1);
                    } else {
                        backgroundBitmap = bitmapEffects.blur(backgroundBitmap, blur_strength);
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
                    Bitmap bitmap1 = FolderActivity1.stickerBitmap;
                    final EditableImageView handlingSticker = new EditableImageView(getApplicationContext());
                    handlingSticker.setBitmap(bitmap1);
                    handlingSticker.setOperationListener(new EditableImageView.OperationListener() {
                        @Override
                        public void onRemoved() {
                            // Removing a sticker takes its view out of bottomBar.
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

                    // The sticker view fills its parent, so it can be dragged anywhere over
                    // bottomBar.
                    RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    bottomBar.addView(handlingSticker, stickerParams);
                    handlingSticker.invalidate();
                    // The new sticker becomes the selected one straight away.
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
        // Indices 1–8 show the top flipper's child 1 with the matching bottom panel; index 1 shows
        // bottom panel 9.
        if (activeToolIndex == 1) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            // Resetting the index to 0 inside each branch is what keeps the later checks from
            // matching, so only one panel switch runs per animation end.
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 2) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(2);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 3) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(3);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 4) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(4);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }

        if (activeToolIndex == 5) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(5);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 6) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(6);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 7) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(7);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 8) {
            this.topFlipper.setDisplayedChild(1);
            this.bottomFlipper.setDisplayedChild(8);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        // Indices 9 and 11 return both flippers to child 0.
        if (activeToolIndex == 9) {
            this.topFlipper.setDisplayedChild(0);
            this.bottomFlipper.setDisplayedChild(0);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        // Indices 10 and 12 change only the bottom flipper and leave the top flipper's child as it
        // was.
        if (activeToolIndex == 10) {
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;
        }
        if (activeToolIndex == 11) {
            this.topFlipper.setDisplayedChild(0);
            this.bottomFlipper.setDisplayedChild(0);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
            this.activeToolIndex = 0;

        }
        if (activeToolIndex == 12) {
            this.bottomFlipper.setDisplayedChild(9);
            this.bottomFlipper.startAnimation(this.slideOutAnimation);
            this.topFlipper.startAnimation(this.slideInAnimation);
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
        Intent intent = new Intent(EditPhotoActivity.this, MainLaunchActivity.class);
        // CLEAR_TOP goes back to an existing MainLaunchActivity and closes every activity above
        // it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.gc();
        Runtime.getRuntime().gc();
    }
}

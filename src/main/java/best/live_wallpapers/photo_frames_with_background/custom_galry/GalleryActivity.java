/*
 * Copies the caller's request from the intent into public static fields, so other code can read it
 * without a reference to this screen. It then sets the selection limit and label and hands the
 * album, photo and Done views to CollageImagePicker. When request 101 returns OK, onActivityResult
 * either returns the bitmap to the caller or opens the matching single-image screen, and then
 * closes the gallery.
 */
package best.live_wallpapers.photo_frames_with_background.custom_galry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import best.live_wallpapers.photo_frames_with_background.MirrorEditor.DisplayMirrorImage_new;
import best.live_wallpapers.photo_frames_with_background.Pip.PhotoPipeActivity1;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;
import it.sephiroth.android.library.widget.HListView;

/**
 * The gallery: the device's albums, the photos of the chosen one, the strip of picked photos and
 * Done, run by CollageImagePicker. What a pick does follows the "gallery" type: 0 the photo
 * editor; 1 and 6 a cropped picture back to the editor that asked (selectedBitmap); 2, 3 and 4
 * the cropped photo to Insta Pip, Pip and Mirror; 5 the scrapbook with the picked photos; 7 the
 * collage editor. With "changeimage" 1 the pick replaces the picture of collage cell "from".
 */
public class GalleryActivity extends Activity {
    /**
     * These are static, so each gallery that opens overwrites the previous values.
     */
    public static int actionType, changeImage, sourceType, spareValue, spareCounter;
    public static int galleryItemsSelection, gridPosition, gridValue;
    public static File tempPhotoFile;
    public static Bitmap selectedBitmap;
    private static final int SCRAPBOOK_MAX_PHOTOS = 9;
    private int maxSelection;
    private TextView selectionLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        actionType = intent.getIntExtra("gallery", 0);
        changeImage = intent.getIntExtra("changeimage", 0);
        sourceType = intent.getIntExtra("from", 0);
        galleryItemsSelection = intent.getIntExtra("galleryitemsselection", 0);
        gridPosition = intent.getIntExtra("gridposition", 0);
        gridValue = intent.getIntExtra("gridvalue", 0);
        // Uses external storage only when it is mounted, else the app's private files folder, so
        // the temporary file has a place without an SD card.
        tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg")
                : new File(getFilesDir(), "temp_photo.jpg");
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The collage editor (type 7) allows as many picks as its grid has cells, e.g. 3 for a
        // three-cell grid; every other type allows 9.
        maxSelection = actionType == 7 ? galleryItemsSelection : SCRAPBOOK_MAX_PHOTOS;
        selectionLabel = (TextView) findViewById(R.id.gallery_selection_label);
        new CollageImagePicker(this, (LinearLayout) findViewById(R.id.gallery_albums_and_photos),
                (HListView) findViewById(R.id.hListView1), (LinearLayout) findViewById(R.id.gallery_done_bar),
                maxSelection, actionType == 5, intent);
        updateSelectionLabel(0);
    }

    public void updateSelectionLabel(int count) {
        // Shows picks against the limit, e.g. 2 picks of 9 reads "2 / 9".
        selectionLabel.setText(count + " / " + maxSelection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled one, leaves the gallery open for another pick.
        if (requestCode != 101 || resultCode != RESULT_OK) {
            return;
        }
        if (actionType == 1 || actionType == 6) {
            selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
            setResult(RESULT_OK);
        } else {
            // Type 2 opens Insta Pip, 3 Pip, and any other type that reaches here opens Mirror,
            // each reading the file from "imagepathval".
            Class<?> screen = actionType == 2 ? DisplaySingleImage_new.class
                    : actionType == 3 ? PhotoPipeActivity1.class : DisplayMirrorImage_new.class;
            startActivity(new Intent(this, screen).putExtra("imagepathval", tempPhotoFile.getPath()));
        }
        // Both branches close the gallery, so it does not stay under the screen that follows.
        finish();
    }
}

/*
 * Base screen for the single-photo editors. onCreate decodes the file named in the intent, passes
 * it through compose and shows the result, and Save hands that kept picture and folderName to
 * saveAndShare. Subclasses change only compose, called once in onCreate, and folderName, called on
 * each Save.
 */
package best.live_wallpapers.photo_frames_with_background.Single_Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.ShareActivity1;

/**
 * Insta Pip: shows the cropped photo of "imagepathval"; Save writes the picture as PNG into its
 * My Creations folder and opens the share screen. The Pip and Mirror screens compose the photo
 * their own way and save into their own folders.
 */
public class DisplaySingleImage_new extends Activity {
    private Bitmap picture;

    /** The picture this screen makes of the photo. */
    protected Bitmap compose(Bitmap photo) {
        return photo;
    }

    /** The My Creations folder of this screen. */
    protected String folderName() {
        return "Insta Pip";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image);
        // decodeFile gives null when the file cannot be decoded, and that null is what compose
        // receives then.
        picture = compose(BitmapFactory.decodeFile(getIntent().getStringExtra("imagepathval")));
        ((ImageView) findViewById(R.id.composed_image)).setImageBitmap(picture);
        findViewById(R.id.save_composed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare(DisplaySingleImage_new.this, picture, folderName());
            }
        });
    }

    /**
     * Saves the picture as PNG into the given My Creations folder and opens the share screen on
     * it; the collage editor saves its collage the same way.
     */
    public static void saveAndShare(Activity activity, Bitmap picture, String folderName) {
        // The path is external storage/Wonder Photo Editor/<folderName>. The mkdirs result is
        // ignored: an existing folder is fine, and a missing one fails at the open below.
        File folder = new File(Environment.getExternalStorageDirectory(), "/Wonder Photo Editor/" + folderName);
        folder.mkdirs();
        // The time in milliseconds gives each save its own name, e.g. pip-<millis>.png, so a later
        // save does not overwrite an earlier one.
        File saved = new File(folder, folderName + "-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity.getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The share screen gets the bitmap through this static field and the file through the
        // content URI string below.
        ShareActivity1.sharedBitmap = picture;
        // The authority must match a FileProvider in the manifest whose paths cover this folder,
        // else getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "best.live_wallpapers.photo_frames_with_background.fileprovider", saved);
        Intent share = new Intent(activity, ShareActivity1.class);
        share.putExtra("uripath", uri.toString());
        activity.startActivity(share);
        activity.overridePendingTransition(R.anim.fade, R.anim.fade1);
    }
}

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
        picture = compose(BitmapFactory.decodeFile(getIntent().getStringExtra("imagepathval")));
        ((ImageView) findViewById(R.id.composed_image)).setImageBitmap(picture);
        findViewById(R.id.save_composed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File saved = save();
                if (saved == null) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareActivity1.sharedBitmap = picture;
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "best.live_wallpapers.photo_frames_with_background.fileprovider", saved);
                Intent share = new Intent(DisplaySingleImage_new.this, ShareActivity1.class);
                share.putExtra("uripath", uri.toString());
                startActivity(share);
                overridePendingTransition(R.anim.fade, R.anim.fade1);
            }
        });
    }

    private File save() {
        File folder = new File(Environment.getExternalStorageDirectory(), "/Wonder Photo Editor/" + folderName());
        folder.mkdirs();
        File file = new File(folder, folderName() + "-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Wires the home buttons. Five entries open GalleryActivity with their gallery type, and Collage
 * opens the NormalCollageViewpager chooser. My Creations shows a folder list and passes the choice
 * to CreationDisplay through the static SavedImageCounter.count. The ad fields are static, so
 * other screens reach them without a reference to this activity.
 */
package best.live_wallpapers.photo_frames_with_background;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import best.live_wallpapers.photo_frames_with_background.Collage.NormalCollageViewpager;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.CreationDisplay;
import best.live_wallpapers.photo_frames_with_background.Saved_Images.SavedImageCounter;
import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The home screen: the launcher's entry and the target of every editor's "home" intent.
 * It also holds the interstitial that the other screens show.
 */
public class MainLaunchActivity extends AppCompatActivity {
    public static boolean alternateAds;
    public static int adCounter;
    /**
     * Static and created anew in each onCreate; other screens read whichever instance this field
     * holds at that moment.
     */
    public static InterstitialAd interstitialAd;

    /** My Creations' folders, in the order of SavedImageCounter.count 1 to 6. */
    private static final String[] creationFolders = {"Pic Editor", "Mirror", "Pip", "Scrapbook", "Insta Pip", "Collage"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_launch);
        interstitialAd = new InterstitialAd(this);
        // The gallery's "gallery" type of each entry that starts with a photo pick.
        int[][] galleryEntries = {{R.id.photo_editor, 0}, {R.id.scrapbook, 5}, {R.id.insta_pip, 2}, {R.id.pip, 3}, {R.id.mirror, 4}};
        // Each listener captures its own final entry, so the id and type pair cannot shift between
        // loop turns.
        for (final int[] entry : galleryEntries) {
            findViewById(entry[0]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainLaunchActivity.this, GalleryActivity.class).putExtra("gallery", entry[1]));
                }
            });
        }
        findViewById(R.id.collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainLaunchActivity.this, NormalCollageViewpager.class));
            }
        });
        findViewById(R.id.my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built anew on each tap, with the activity as its context.
                new AlertDialog.Builder(MainLaunchActivity.this).setTitle("My Creations")
                        .setItems(creationFolders, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list index is 0-based and count is 1-based: tapping "Mirror"
                                // (index 1) sets count to 2. It is set before startActivity, so
                                // the value is in place when CreationDisplay starts.
                                SavedImageCounter.count = which + 1;
                                startActivity(new Intent(MainLaunchActivity.this, CreationDisplay.class));
                            }
                        }).show();
            }
        });
    }
}

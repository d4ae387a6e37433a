/*
 * Builds the collage editor from the chooser's extras. "gridvalue" picks a row of layout ids from
 * the shared CollageConfigHolder.instance and "gridposition" picks a column; that id and the photo
 * count reach a DivisionFragment as arguments under the config's own keys. effectMode and
 * clearActiveEdit are static, so the value is shared by all code in the process. Saving first runs
 * ImageExporter.export, and only in its close callback renders the collage frame to a bitmap and
 * passes it to saveAndShare.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.Activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfig;
import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfigHolder;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.DivisionFragment;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Single_Image.DisplaySingleImage_new;
import best.live_wallpapers.photo_frames_with_background.export.ImageExporter;

/**
 * The collage editor: the grid chosen in the collage chooser ("galleryitemsselection" photos,
 * grid "gridposition" of the chooser's page "gridvalue"), its cells filled with the picked photos
 * by a DivisionFragment. Save writes the collage into the Collage folder and opens the share screen.
 */
public class HomeActivity1 extends Activity {
    /** The cell (1 to 6) that was touched last, 0 when none is. */
    public static int effectMode;

    /** Ends the editing of the touched cell; a touch on a cell then makes that one active. */
    public static void clearActiveEdit() {
        effectMode = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        CollageConfig config = CollageConfigHolder.instance;
        int[][] layouts = {config.getSingleLayouts(), config.getTripleLayouts(), config.getFourLayouts(),
                config.getFiveLayouts(), config.getSixLayouts()};
        int count = getIntent().getIntExtra("galleryitemsselection", 2);
        // Row by "gridvalue", column by "gridposition": page 1, grid 3 gives
        // getTripleLayouts()[3]. An index past a row's end throws ArrayIndexOutOfBoundsException.
        int layout = layouts[getIntent().getIntExtra("gridvalue", 0)][getIntent().getIntExtra("gridposition", 0)];
        // Only on first creation: after a recreation the FragmentManager restores the fragment
        // already in collage_frame, and replacing it here would swap it for a fresh one.
        if (savedInstanceState == null) {
            DivisionFragment fragment = new DivisionFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(config.getDivisionCountKey(), count);
            arguments.putInt(config.getLayoutKey(), layout);
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(R.id.collage_frame, fragment).commit();
        }
        findViewById(R.id.collage_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageExporter.export(HomeActivity1.this, new ImageExporter.AdCloseListener() {
                    @Override
                    public void onClose() {
                        // The frame is drawn at its current on-screen size, so the saved picture
                        // has the view's pixel dimensions, not those of the photos.
                        View collage = findViewById(R.id.collage_frame);
                        Bitmap picture = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
                        collage.draw(new Canvas(picture));
                        DisplaySingleImage_new.saveAndShare(HomeActivity1.this, picture, "Collage");
                    }
                });
            }
        });
    }
}

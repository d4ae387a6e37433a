/*
 * Builds a three-column GridLayout in code, with one thumbnail per CollageCell, each a third of
 * the screen width. Each tap starts GalleryActivity from the host activity with the photo count,
 * grid index and page index. The chosen grid thus reaches the editor through the gallery's extras.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import best.live_wallpapers.photo_frames_with_background.custom_galry.GalleryActivity;

/**
 * A page of the collage chooser: up to twelve grid thumbnails. Page p holds the grids of p + 2
 * photos; a tap opens the gallery (type 7) for that grid, with request code 90.
 */
public class CollagePage extends Fragment {
    private final int position;
    private final CollageCell[] cells;
    private final Activity host;

    public CollagePage(int position, CollageCell[] cells, Activity host) {
        this.position = position;
        this.cells = cells;
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(host);
        grid.setColumnCount(3);
        // On a 1080-pixel-wide screen each cell is 360 px square with 36 px padding on every side,
        // so three cells fill a row exactly.
        int size = host.getResources().getDisplayMetrics().widthPixels / 3;
        for (final CollageCell cell : cells) {
            ImageView thumbnail = new ImageView(host);
            thumbnail.setImageResource(cell.imageResId);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            thumbnail.setPadding(size / 10, size / 10, size / 10, size / 10);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gallery = new Intent(host, GalleryActivity.class);
                    gallery.putExtra("gallery", 7);
                    // Page 0 asks the gallery for two photos; page 3 asks for five.
                    gallery.putExtra("galleryitemsselection", position + 2);
                    gallery.putExtra("gridposition", cell.cellIndex);
                    gallery.putExtra("gridvalue", position);
                    // Started from the host, not the fragment, so the result arrives in the host
                    // activity's onActivityResult.
                    host.startActivityForResult(gallery, 90);
                }
            });
            grid.addView(thumbnail, new ViewGroup.LayoutParams(size, size));
        }
        return grid;
    }
}

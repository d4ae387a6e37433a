/*
 * Shows the 57 sticker drawables in a four-column grid and hands the tapped one back to the
 * caller. onCreate builds the grid in code, and the adapter draws each cell through stickerId. The
 * click listener decodes the chosen drawable into the static stickerBitmap, then finishes with
 * RESULT_OK, so the caller reads that field once the result arrives. Each pick overwrites the last
 * one.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Stickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The sticker picker: a grid of the sticker drawables; the tapped one is handed back as stickerBitmap. */
public class FolderActivity1 extends Activity {
    /**
     * Shared with the caller through this static field, not the result intent; it keeps the last
     * pick until the next one replaces it.
     */
    public static Bitmap stickerBitmap;
    private static final int STICKER_COUNT = 57;

    /**
     * Maps a 0-based grid position to a 1-based drawable name: position 0 gives sticker1 and
     * position 56 gives sticker57. A name that isn't found yields 0.
     */
    private int stickerId(int position) {
        return getResources().getIdentifier("sticker" + (position + 1), "drawable", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Four square cells fill the screen width; on a 1080-pixel-wide screen each cell is 270
        // pixels.
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return STICKER_COUNT;
            }

            @Override
            public Object getItem(int position) {
                return stickerId(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, so the size, scale type and image are set again on
                // every call.
                ImageView sticker = convertView != null ? (ImageView) convertView : new ImageView(FolderActivity1.this);
                sticker.setLayoutParams(new GridView.LayoutParams(size, size));
                sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                sticker.setImageResource(stickerId(position));
                return sticker;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerId(position));
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(grid);
    }
}

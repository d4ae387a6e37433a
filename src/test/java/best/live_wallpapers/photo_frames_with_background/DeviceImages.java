/*
 * Writes small PNG pictures under DCIM on external storage and answers media-store image queries
 * from a static row list that describes them. install must run first: it clears the list, saves
 * each picture, appends its row, and only then registers this provider under the media store
 * authority. After that, any query made through a content resolver reaches query, which filters
 * the rows by bucket and copies the requested columns. The other provider operations change
 * nothing.
 */
package best.live_wallpapers.photo_frames_with_background;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * The device's pictures for the gallery: made images in album folders, served by a media store
 * provider answering the gallery's queries (all images, or those of one bucket).
 */
public class DeviceImages extends ContentProvider {
    /**
     * One entry per picture, in the column order used by query: data path, _ID, bucket display
     * name, bucket id. The list is static because Robolectric creates the provider instance, not
     * install.
     */
    private static final List<String[]> rows = new ArrayList<>();

    /** Makes the images (album name, count; "" for a bucket with no name) and registers the media store that lists them. */
    public static List<String> install(Object... albumsAndCounts) throws Exception {
        // A second install replaces the rows of the first, but files already written stay on disk.
        rows.clear();
        List<String> paths = new ArrayList<>();
        for (int a = 0; a < albumsAndCounts.length; a += 2) {
            String album = (String) albumsAndCounts[a];
            // Arguments alternate album name and Integer count, so ("Trips", 2) gives
            // DCIM/Trips/img0.png and img1.png. An odd argument count or a wrong type throws.
            for (int i = 0; i < (Integer) albumsAndCounts[a + 1]; i++) {
                File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/img" + i + ".png");
                // The red channel steps by 40 per index, so the pictures within one album differ.
                TestImages.save(TestImages.halves(60, 40, Color.rgb(40 * i, 120, 200), Color.YELLOW), file);
                // _ID counts across all albums (1, 2, 3 ...). The bucket id is the album's
                // hashCode as text, so albums with equal names share a bucket.
                rows.add(new String[]{file.getPath(), String.valueOf(rows.size() + 1), album.isEmpty() ? null : album, String.valueOf(album.hashCode())});
                paths.add(file.getPath());
            }
        }
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : rows) {
            // Any non-null selection is taken as a bucket filter on the first argument; the
            // selection text itself is never read.
            if (selection != null && !row[3].equals(selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Only the four listed columns can be projected. Any other name gives index -1 and
                // throws.
                values[c] = row[java.util.Arrays.asList(columns).indexOf(projection[c])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as ready once it is registered.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

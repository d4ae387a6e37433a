/*
 * Parses a raw SVG resource and records it as a Picture. Parse failures surface as the unchecked
 * Resources.NotFoundException naming the resource, so callers handle no checked exception.
 */
package best.live_wallpapers.photo_frames_with_background.bitmaps;

import android.content.res.Resources;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/** Loads the SVG icons in res/raw. */
public class BitmapLoader {

    public static PictureHolder load(Resources resources, int rawId) {
        try {
            return new PictureHolder(SVG.getFromResource(resources, rawId).renderToPicture());
        } catch (SVGParseException e) {
            throw new Resources.NotFoundException("Not an SVG icon: " + resources.getResourceName(rawId));
        }
    }
}

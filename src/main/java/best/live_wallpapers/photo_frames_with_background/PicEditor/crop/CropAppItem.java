/*
 * Plain holder with public mutable fields; CropAppAdapter reads label and icon, and intent is kept
 * for starting the app.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** A crop app offered in the editor's crop-app chooser: its name, icon and the intent that starts it. */
public class CropAppItem {
    public CharSequence label;
    public Drawable icon;
    public Intent intent;
}

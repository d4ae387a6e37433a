/*
 * Subclass of TextView that only adds one static Typeface field shared by every instance.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.CustomButton;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontTextView extends TextView {
    protected static Typeface typeface;

    protected FontTextView() { super(null); }
}

package best.live_wallpapers.photo_frames_with_background.PicEditor.CustomButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import best.live_wallpapers.photo_frames_with_background.R;

/**
 * A Button that uses the shared typeface when one is set. Every constructor gives it white text.
 */
public class CustomButton extends Button {

    /**
     * Font used for this button.
     */
    protected static Typeface fontTypeface;

    /**
     * Create a new CustomButton object.
     * @param context The view context.
     */
    public CustomButton(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * Create a new CustomButton object.
     * @param context The view context.
     * @param attrs The attributes set for this object.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    /**
     * Create a new CustomButton object.
     * @param context The view context.
     * @param attrs The attributes set for this object.
     * @param defStyle The default style attribute.
     */
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Apply default font and text color to this button.
     * @param context The button's context.
     */
    private void applyFont(Context context) {
        if (fontTypeface != null) {
            setTypeface( fontTypeface);
        }
        // This runs after the superclass has applied XML attributes, so white replaces any text
        // color set in the layout or style.
        setTextColor(getResources().getColor(R.color.white));
    }
}

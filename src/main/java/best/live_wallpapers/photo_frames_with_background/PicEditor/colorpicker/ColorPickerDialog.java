/*
 * Builds a four-column grid of sixteen fixed colour swatches in code. Tapping a swatch passes its
 * colour to the listener and dismisses the dialog.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/** A dialog of colour swatches: the tapped colour goes to the listener and the dialog closes. */
public class ColorPickerDialog extends Dialog {

    public interface ColorPickListener {
        void onColorPicked(Integer color);
    }

    /**
     * Four greys, then twelve hues, filling four rows of four; this order sets where each colour
     * sits.
     */
    static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFF795548};

    public ColorPickerDialog(Context context, int initialColor, final ColorPickListener listener) {
        super(context);
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(4);
        // 48 dp converted to pixels: at density 2 each swatch is 96 pixels square. The 4-pixel
        // margins are not scaled.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Marks a swatch only when it is an exact ARGB match with initialColor.
            swatch.setSelected(color == initialColor);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            swatches.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click listener captures its own loop colour. The listener passed in
                    // must not be null.
                    listener.onColorPicked(color);
                    dismiss();
                }
            });
        }
        setContentView(swatches);
    }
}

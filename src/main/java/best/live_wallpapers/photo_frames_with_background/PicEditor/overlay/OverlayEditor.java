/*
 * Keeps the layout that holds the editor's layers and switches them all out of edit mode at once;
 * TouchImageView calls this when the photo is touched.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.overlay;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import best.live_wallpapers.photo_frames_with_background.editview.EditableImageView;

/** Controls the text and sticker layers that the photo editor puts on a layout. */
public class OverlayEditor {
    private final RelativeLayout layout;

    public OverlayEditor(Activity activity, RelativeLayout layout) {
        this.layout = layout;
    }

    /** Takes every layer out of editing, so that no frame or handle shows on the picture. */
    public void hideControls() {
        // Only direct children are checked, and only EditableImageView children change; other
        // views are skipped.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof EditableImageView) {
                ((EditableImageView) child).setInEdit(false);
            }
        }
    }
}

/*
 * Turns a list of CropAppItem into plain list rows, each showing the app name with its icon on the
 * left.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.crop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of the crop-app chooser: each app's icon and name. */
public class CropAppAdapter extends ArrayAdapter<CropAppItem> {

    public CropAppAdapter(Context context, ArrayList<CropAppItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform row layout's root is a TextView, so the cast holds; super also recycles
        // convertView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        CropAppItem item = getItem(position);
        row.setText(item.label);
        // The icon is drawn at its own size; a null icon leaves a text-only row.
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        return row;
    }
}

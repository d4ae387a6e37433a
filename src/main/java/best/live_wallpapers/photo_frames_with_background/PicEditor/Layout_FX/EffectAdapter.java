/*
 * An ArrayAdapter over EffectItem rows inflated from the given layout. getView fills the thumbnail
 * and label and colours each row by comparing its position with selectedPosition.
 * setSelectedPosition changes that position and then refreshes the list.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import best.live_wallpapers.photo_frames_with_background.R;

/** The FX screen's effect strip: thumbnail and name of each effect, the chosen one highlighted. */
public class EffectAdapter extends ArrayAdapter<EffectItem> {
    private final int layoutRes;
    /**
     * Starts at 0, so the first entry is highlighted until another is chosen.
     */
    private int selectedPosition;

    public EffectAdapter(Context context, int layoutRes, ArrayList<EffectItem> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is reused when the list offers one.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        EffectItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.effect_thumbnail)).setImageBitmap(item.thumbnail);
        TextView label = row.findViewById(R.id.effect_label);
        label.setText(item.label);
        // Both colours are set on every bind, because a recycled row may still carry another
        // position's highlight.
        row.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        label.setTextColor(position == selectedPosition ? Color.BLACK : Color.WHITE);
        return row;
    }
}

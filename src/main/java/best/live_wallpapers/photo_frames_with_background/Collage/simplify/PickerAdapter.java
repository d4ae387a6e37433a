/*
 * RecyclerView adapter that serves every picker Category with one class: it shows either resource
 * drawables or bitmaps and forwards taps to the host Context through the listener interface that
 * matches the category. In COLOR_BG mode it keeps a separate highlighted position for each
 * ColorTarget, so switching the target with setFilter restores that target's highlight; the other
 * modes share selectedPosition. The host Context must implement whatever listener its category
 * calls, because the click handler casts it directly.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfig.ColorTarget;
import best.live_wallpapers.photo_frames_with_background.R;

import java.util.ArrayList;

public class PickerAdapter extends RecyclerView.Adapter {


    /**
     * Fixed at construction; it picks the item layout, the data source (bitmaps for EFFECTS and
     * COLOR_BG, resIds for the rest) and the listener a tap reaches.
     */
    private Category mode;
    private LayoutInflater inflater;
    private Context context;

    private int layoutRes;

    /**
     * Only the one matching the constructor used is set, so the mode must agree with it for
     * getItemCount and bindItem to read a non-null source.
     */
    private int[] resIds;
    private ArrayList<Bitmap> bitmaps;
    private ColorTarget selectedFilter = ColorTarget.BG_COLOR;
    /**
     * Ensures the first switch to a shadow target preselects position 1 once only, so a later pick
     * by the user is not overwritten.
     */
    private boolean textShadowSet = false;
    private boolean imageShadowSet = false;
    // selection positions


    private int selectedPosition = 0;
    /**
     * Highlighted position per target in COLOR_BG mode, each starting at 0.
     */
    private int textColorPos = 0;
    private int textShadowPos = 0;
    private int textBorderPos = 0;
    private int imageBorderPos = 0;
    private int imageShadowPos = 0;
    private int bgColorPos = 0;
    /**
     * Last grid or classic frame thumbnail tapped, kept so its colour filter can be cleared when
     * another is picked.
     */
    private ImageView selectedView = null;


    public PickerAdapter(Context context, int[] resIds, Category mode) {
        this.resIds = resIds;
        init(context, mode);

    }

    public PickerAdapter(Context context, ArrayList<Bitmap> bitmaps, Category mode) {
        this.bitmaps = bitmaps;
        init(context, mode);

    }

    /**
     * FRAMES_CLASSIC uses its own item layout; every other category shares the color_effects item
     * layout.
     */
    private void init(Context context, Category mode) {
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        selectedPosition = 0;
        switch (mode) {
            case FRAMES_CLASSIC:
                layoutRes = R.layout.classic_frames;
                break;
            default:
                layoutRes = R.layout.color_effects;
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case EFFECTS:
            case COLOR_BG:
                return bitmaps.size();
            default:
                return resIds.length;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Switches which ColorTarget the colour list edits and rebinds all items so the highlight
     * moves to that target's stored position. The two shadow targets start at position 1 the first
     * time they are chosen; the rest stay at 0 until tapped.
     */
    public void setFilter(ColorTarget target) {

        switch (target) {

            case TEXT_SHADOW:
                if (!textShadowSet) {
                    textShadowPos = 1;
                    textShadowSet = true;
                }
                break;
            case IMAGE_SHADOW:
                if (!imageShadowSet) {
                    imageShadowPos = 1;
                    imageShadowSet = true;
                }
                break;
        }

        selectedFilter = target;
        notifyDataSetChanged();


    }

    /**
     * Sets the thumbnail's size to show selection, loads its image and installs a click handler
     * bound to this position. In COLOR_BG mode the chosen item is drawn at 1.2 times size and the
     * others at 0.9 with their colour filter cleared; in other modes items that are not selected
     * go back to size 1 with a transparent background.
     */
    public void bindItem(ItemHolder holder, final int position) {

        int selectedPos = 0;
        if (mode == Category.COLOR_BG) {
            switch (getSelectedFilter()) {

                case TEXT_COLOR:

                    selectedPos = textColorPos;
                    break;
                case TEXT_SHADOW:

                    selectedPos = textShadowPos;
                    break;
                case TEXT_BORDER:

                    selectedPos = textBorderPos;
                    break;
                case IMAGE_BORDER:

                    selectedPos = imageBorderPos;
                    break;
                case IMAGE_SHADOW:

                    selectedPos = imageShadowPos;
                    break;
                case BG_COLOR:

                    selectedPos = bgColorPos;
                    break;
            }
            // Holders are recycled, so both branches set the scale; otherwise a size left from
            // another position would carry over.
            if (selectedPos == position) {
                holder.image.setScaleX(1.2f);
                holder.image.setScaleY(1.2f);
            } else {
                holder.image.clearColorFilter();
                holder.image.setScaleX(.9f);
                holder.image.setScaleY(.9f);

            }
        } else if (selectedPosition == position) {

            switch (mode) {
            }

        } else {
            holder.image.setScaleX(1f);
            holder.image.setScaleY(1f);
            holder.image.setBackgroundColor(Color.TRANSPARENT);
        }
        switch (mode) {
            case EFFECTS:
            case COLOR_BG:
                holder.image.setImageBitmap(bitmaps.get(position));
                break;
            default:
                holder.image.setImageResource(resIds[position]);
                break;
        }

        // A new listener is made on every bind, so the captured position is the one this holder
        // was bound to last.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap is routed by the current filter target and stored in that target's own
                // position field, which the next bind reads.
                if (mode == Category.COLOR_BG) {
                    switch (getSelectedFilter()) {
                        case BG_COLOR:
                            bgColorPos = position;
                            ((ColorListener) context).onBgColor(position);
                            break;
                        case TEXT_COLOR:

                            textColorPos = position;
                            ((ColorListener) context).onTextColor(position);
                            break;
                        case TEXT_SHADOW:

                            textShadowPos = position;
                            ((ColorListener) context).onTextShadow(position);
                            break;
                        case TEXT_BORDER:

                            textBorderPos = position;
                            ((ColorListener) context).onTextBorder(position);
                            break;
                        case IMAGE_BORDER:

                            imageBorderPos = position;
                            ((ColorListener) context).onImageBorder(position);
                            break;
                        case IMAGE_SHADOW:

                            imageShadowPos = position;
                            ((ColorListener) context).onImageShadow(position);
                            break;
                    }
                } else {
                    // Other modes record the single selection, then call the listener for the
                    // category.
                    selectedPosition = position;
                    switch (mode) {
                        case GRIDS:
                        case FRAMES_CLASSIC:
                            // The previous thumbnail's tint is cleared before the listener
                            // receives the new ImageView.
                            if (selectedView != null) {
                                selectedView.clearColorFilter();
                            }
                            ((DivisionListener) context).onDivisionSelected(position, holder.image);
                            selectedView = holder.image;
                            break;
                        case EFFECTS:
                            ((EffectListener) context).onEffectSelected(position);
                            break;
                        case BACKGROUNDS:
                            ((BackgroundListener) context).onBackgroundSelected(position);
                            break;
                        case OVERLAY:
                            ((OverlayListener) context).onOverlaySelected(position);
                            break;
                        case FRAMES:
                            ((FrameListener) context).onFrameSelected(position);
                            break;
                        case MIRRORS:
                            ((MirrorListener) context).onMirrorSelected(position);
                            break;
                        case COLOR_BG:
                            ((ColorListener) context).onBgColor(position);
                            break;
                    }

                }
                // Rebinding every item redraws the old and the new highlight in one pass.
                notifyDataSetChanged();


            }
        });
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params from the item's root element are not
        // applied against the RecyclerView.
        View view = inflater.inflate(layoutRes, null);
        ItemHolder holder = new ItemHolder(view);

        return holder;
    }

    /**
     * Lets the host move the shared highlight; the per-target COLOR_BG positions are not touched.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    public ColorTarget getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Categories the adapter can serve; in the click handler each reaches a listener interface,
     * with GRIDS and FRAMES_CLASSIC sharing DivisionListener.
     */
    public enum Category {
        GRIDS,
        EFFECTS,
        COLOR_BG,
        BACKGROUNDS,
        OVERLAY,
        FRAMES_CLASSIC,
        FRAMES,
        MIRRORS
    }

    public interface EffectListener {
        void onEffectSelected(int position);
    }

    public interface BackgroundListener {
        void onBackgroundSelected(int position);
    }

    public interface OverlayListener {
        void onOverlaySelected(int position);
    }

    public interface FrameListener {
        void onFrameSelected(int position);
    }

    public interface MirrorListener {
        void onMirrorSelected(int position);
    }

    public interface DivisionListener {
        void onDivisionSelected(int position, ImageView image);
    }

    /**
     * Each method receives the tapped position, an index into the adapter's bitmap list, for the
     * ColorTarget that is active.
     */
    public interface ColorListener {
        void onTextColor(int position);

        void onTextShadow(int position);

        void onTextBorder(int position);

        void onImageBorder(int position);

        void onImageShadow(int position);

        void onBgColor(int position);
    }

    /**
     * Holds the one ImageView with id effect, which both item layouts must contain.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.effect);
        }
    }
}

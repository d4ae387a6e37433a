/*
 * Collage fragment that inflates a grid layout chosen by its arguments and wires up only as many
 * slots as the division count asks for. The layout id and count are read from the arguments under
 * keys held by CollageConfigHolder; without them it falls back to one slot and the first
 * configured layout. Each active slot gets the shared params from the base class and its own
 * TouchZoomListener, whose double tap leads back to this fragment's picker.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import best.live_wallpapers.photo_frames_with_background.Collage.CollageConfigHolder;
import best.live_wallpapers.photo_frames_with_background.R;

public class DivisionFragment extends CollageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here without a null check, so they have to be set when the fragment
        // is created.
        Bundle bundle = getArguments();
        int divisions = bundle.getInt(CollageConfigHolder.instance.getDivisionCountKey(), 1);


        int layoutId = bundle.getInt(CollageConfigHolder.instance.getLayoutKey(), CollageConfigHolder.instance.getLayoutIds()[0]);

        View view = inflater.inflate(layoutId, container, false);


        image1 = (ImageView) view.findViewById(R.id.image_division2_firstframe_1);

        // params1 comes from onCreate, which runs before onCreateView; with it missing, slot 1
        // keeps the layout's own params.
        if (params1 != null) {
            image1.setLayoutParams(params1);
        }

        // Each slot gets its own ScaleListener and its 1-based index, the same number later used
        // as the gallery request code.
        image1.setOnTouchListener(new TouchZoomListener(1, this, new ScaleListener(), image1, this));
        if (divisions > 1) {
            image2 = (ImageView) view.findViewById(R.id.image_division2_firstframe_2);
            image2.setLayoutParams(params2);
            image2.setOnTouchListener(new TouchZoomListener(2, this, new ScaleListener(), image2, this));
        }
        if (divisions > 2) {
            image3 = (ImageView) view.findViewById(R.id.image_division2_firstframe_3);

            image3.setLayoutParams(params3);
            image3.setOnTouchListener(new TouchZoomListener(3, this, new ScaleListener(), image3, this));
        }
        if (divisions > 3) {
            image4 = (ImageView) view.findViewById(R.id.image_division2_firstframe_4);
            image4.setLayoutParams(params4);
            image4.setOnTouchListener(new TouchZoomListener(4, this, new ScaleListener(), image4, this));
        }
        if (divisions > 4) {
            image5 = (ImageView) view.findViewById(R.id.image_division2_firstframe_5);
            image5.setLayoutParams(params5);
            image5.setOnTouchListener(new TouchZoomListener(5, this, new ScaleListener(), image5, this));
        }
        if (divisions > 5) {
            image6 = (ImageView) view.findViewById(R.id.image_division2_firstframe_6);
            image6.setLayoutParams(params6);
            image6.setOnTouchListener(new TouchZoomListener(6, this, new ScaleListener(), image6, this));
        }

        this.container = (LinearLayout) view.findViewById(R.id.linny);
        // A background resource id of 0 means none is set, so the plain colour is used.
        if (CollageConfigHolder.instance.getBackgroundResource() == 0) {
            this.container.setBackgroundColor(CollageConfigHolder.instance.getBackgroundColor());

        } else {
            this.container.setBackgroundResource(CollageConfigHolder.instance.getBackgroundResource());

        }
        this.container.invalidate();

        return view;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks for a collection as the fragment is destroyed; onStop does the same when it stops.
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.gc();
    }
}

/*
 * A title-less, transparent, non-cancellable dialog whose only content is an image spun by an
 * animation started in show and cleared in dismiss; Back and outside touches do not close it, so
 * callers must dismiss it.
 */
package best.live_wallpapers.photo_frames_with_background.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** A progress dialog that shows the given drawable turning. */
public class SpinnerDialog extends Dialog {
    private final ImageView spinner;

    public SpinnerDialog(Context context, int drawableRes) {
        super(context);
        // This must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        spinner = new ImageView(context);
        spinner.setImageResource(drawableRes);
        setContentView(spinner);
    }

    @Override
    public void show() {
        super.show();
        // A fresh animation on each show: a full circle about the image's own centre, one second
        // per turn, at steady speed, without end.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(turn);
    }

    @Override
    public void dismiss() {
        spinner.clearAnimation();
        super.dismiss();
    }
}

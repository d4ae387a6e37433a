/*
 * Draws three filled circles in a row and pulses each one with its own value animator, which runs
 * 1 to 0.3 and back over 750 ms without end. The start delays of 120, 240 and 360 ms make the
 * shrink ripple from left to right. Each listener writes its circle's current scale into the
 * shared scales array and requests a redraw, and drawContent reads that array. The listeners are
 * only registered here with the base class, which attaches them when it starts the animators.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * An animated Drawable that shows three pulsing bouncing dots.
 */
public class BouncingCirclesDrawable extends CircleAnimationDrawable {
    // The scale factor of the individual circles.
    private float[] scales = { 1.0f, 1.0f, 1.0f };

    public BouncingCirclesDrawable() {
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        int[] delays = { 120, 240, 360 };
        for (int i = 0; i < 3; i++) {
            // The loop variable is copied into a final local so each anonymous listener keeps its
            // own circle's slot.
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            // Registered rather than attached, so an animator created here does not redraw
            // anything until start() adds this listener.
            putUpdateListener(scaleAnim,
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(
                                ValueAnimator updatedAnimation) {
                            scales[index] = (Float) updatedAnimation
                                    .getAnimatedValue();
                            invalidateContent();
                        }
                    });
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public void drawContent(Canvas c, Paint paint) {
        // We need to draw three Circles, at the correct position,
        // with the correct radius.
        float radius = (Math.min(boundsWidth(), boundsHeight()) - (2f * 5f)) / 6f;
        // The total width our circles will take is 6 * radius + (2 * padding)
        float left = (boundsWidth() / 2) - ((radius * 2) + 5);
        float top = boundsHeight() / 2;
        for (int i = 0; i < 3; i++) {
            c.save();
            // With 100x100 bounds, radius is (100 - 10) / 6 = 15 and left is 50 - 35 = 15, so the
            // centres fall at 15, 50 and 85 and the row spans 0 to 100.
            c.translate(left + (radius * 2f * i) + (i * 5f), top);
            // Scaling after the translate shrinks each circle around its own centre instead of
            // around the canvas origin.
            c.scale(scales[i], scales[i]);
            c.drawCircle(0, 0, radius, paint);
            c.restore();
        }
    }
}

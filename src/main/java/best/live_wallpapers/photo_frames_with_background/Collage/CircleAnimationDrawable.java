/*
 * Base for the pulsing-circle drawables, which supply createAnimators and drawContent. It owns one
 * anti-aliased white fill paint, whose colour and alpha the setters change, and hands it to
 * drawContent on every draw. Bounds arriving through onBoundsChange are copied into the bounds
 * field that boundsWidth and boundsHeight read. start() creates the animators once, attaches the
 * listeners that subclasses registered through putUpdateListener, and starts them; stop() strips
 * every listener and ends the animators, and a later start() adds the listeners back from the map.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * an abstract class of an animated drawable that mantains a list of animators.
 */
public abstract class CircleAnimationDrawable extends Drawable implements
        Animatable {
    private Paint paint;
    /**
     * Keyed by animator and read only when the animators start, so a listener has to be registered
     * before start() to take effect.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();
    private int alpha = 255;
    private boolean started;
    private ArrayList<ValueAnimator> animators;

    private static final Rect EMPTY_BOUNDS = new Rect();
    /**
     * Starts as a shared empty Rect, so the width and height read 0 rather than throwing before
     * any bounds arrive.
     */
    protected Rect bounds = EMPTY_BOUNDS;

    public CircleAnimationDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void updateBounds(int left, int top, int right, int bottom) {
        // A fresh Rect each time, so later changes to the caller's rectangle do not move this
        // drawable's bounds.
        bounds = new Rect(left, top, right, bottom);
    }

    public void putUpdateListener(ValueAnimator animator,
                                     ValueAnimator.AnimatorUpdateListener listener) {
        listeners.put(animator, listener);
    }

    public abstract void drawContent(Canvas c, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    public void applyBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void invalidateContent() {
        invalidateSelf();
    }

    public int boundsWidth() {
        return bounds.width();
    }

    public int boundsHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas c) {
        drawContent(c, paint);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        // Translucent because the circles leave the rest of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        // Animators only exist once start() has been called.
        if (animators == null) {
            return false;
        }
        // The loop returns on its first pass, so only the first animator's state is reported, and
        // an empty list gives false.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // No - op
    }

    @Override
    public void start() {
        // The started flag is never reset, so createAnimators runs once per instance and a later
        // start() reuses the same animators.
        ensureAnimators();
        if (animators == null) {
            return;
        }

        // Judged by the first animator alone. When it has already started, nothing runs, which
        // keeps the listeners from being added a second time.
        if (!firstAnimatorStarted()) {
            startAnimators();
            invalidateSelf();
        }
    }

    private void ensureAnimators() {
        if (!started) {
            animators = createAnimators();
            started = true;
        }
    }

    private boolean firstAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    private void startAnimators() {
        // Start possible animations
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            // An animator with no registered listener still starts but updates nothing on screen.
            ValueAnimator.AnimatorUpdateListener listener = listeners
                    .get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end(), so the jump to the end value reaches
                    // none of them. They come back from the map on the next start().
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }
}

/*
 * Keeps a list of Listener objects, each with empty default callbacks. It calls onShow, onHide and
 * onFinish on all of them from onStart, onStop and onDestroy, after the activity's own handling.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An activity that tells its listeners when it shows (onStart), hides (onStop) and finishes
 * (onDestroy), so that a background task's progress dialog follows it.
 */
public class ProgressHost extends Activity {
    private final ArrayList<Listener> listeners = new ArrayList<>();

    public static class Listener {
        public void onFinish(ProgressHost host) {
        }

        public void onShow(ProgressHost host) {
        }

        public void onHide(ProgressHost host) {
        }
    }

    public void addListener(Listener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is called once per event
        // however often it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onShow(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onHide(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFinish(this);
        }
    }
}

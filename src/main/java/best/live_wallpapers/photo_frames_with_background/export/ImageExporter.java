/*
 * Runs the listener synchronously, before any ad check, then shows the home screen's interstitial
 * if one is loaded; a null ad skips it.
 */
package best.live_wallpapers.photo_frames_with_background.export;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;

/**
 * The step before a save: calls back at once, so the caller saves before it goes on, and shows
 * the home screen's interstitial on the main thread when it is loaded.
 */
public class ImageExporter {

    public interface AdCloseListener {
        void onClose();
    }

    public static void export(Activity activity, final AdCloseListener listener) {
        listener.onClose();
        final InterstitialAd ad = MainLaunchActivity.interstitialAd;
        if (ad != null && ad.isLoaded()) {
            // runOnUiThread runs at once when already on the main thread, and otherwise posts to
            // it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show();
                }
            });
        }
    }
}

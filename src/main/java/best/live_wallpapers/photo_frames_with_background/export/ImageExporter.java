package best.live_wallpapers.photo_frames_with_background.export;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;

/**
 * The step before a save: shows the home screen's interstitial when it is loaded and calls back
 * when it closes; without a loaded interstitial it calls back at once.
 */
public class ImageExporter {

    public interface AdCloseListener {
        void onClose();
    }

    public static void export(Activity activity, final AdCloseListener listener) {
        InterstitialAd ad = MainLaunchActivity.interstitialAd;
        if (ad != null && ad.isLoaded()) {
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onClose();
                }
            });
            ad.show();
        } else {
            listener.onClose();
        }
    }
}

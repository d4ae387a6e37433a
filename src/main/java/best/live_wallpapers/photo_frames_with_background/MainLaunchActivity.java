package best.live_wallpapers.photo_frames_with_background;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The home screen: the launcher's entry and the target of every editor's "home" intent.
 * It also holds the interstitial that the other screens show.
 */
public class MainLaunchActivity extends AppCompatActivity {
    public static boolean alternateAds;
    public static int adCounter;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_launch);
        interstitialAd = new InterstitialAd(this);
    }
}

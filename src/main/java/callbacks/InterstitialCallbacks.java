package callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Callbacks for several unrelated jobs; kind picks the role. Kind 12 hands out the listener of the
 * legacy SCAR interstitial.
 */
public final class InterstitialCallbacks {
    public final int kind;

    public InterstitialCallbacks(int kind) {
        this.kind = kind;
    }

    /** Kind 12: the listener only logs, since nothing else waits on the ad's events. */
    public AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("LegacyInterstitial", "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("LegacyInterstitial", "Ad load failed: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d("LegacyInterstitial", "Ad opened");
            }

            @Override
            public void onAdClosed() {
                Log.d("LegacyInterstitial", "Ad closed");
            }
        };
    }
}

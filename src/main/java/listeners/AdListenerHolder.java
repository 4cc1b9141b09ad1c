package listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Holder for several unrelated jobs; kind picks the role. Kind 8 hands out the listener of the
 * Unity SCAR interstitial.
 */
public final class AdListenerHolder {
    public final int kind;

    public AdListenerHolder(int kind) {
        this.kind = kind;
    }

    /** Kind 8: the listener only logs, since nothing else waits on the ad's events. */
    public AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("UnityInterstitial", "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("UnityInterstitial", "Ad load failed: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d("UnityInterstitial", "Ad opened");
            }

            @Override
            public void onAdClosed() {
                Log.d("UnityInterstitial", "Ad closed");
            }
        };
    }
}

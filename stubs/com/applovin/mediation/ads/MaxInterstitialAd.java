// Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads.MaxInterstitialAd): a load
// succeeds a moment later on the main looper for a non-empty unit id, showAd reports displayed then
// hidden, and nothing touches the network.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        MaxAd ad = new MaxAd();
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError(-1, "No ad loaded"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        // Hidden follows on the next main-looper turn with no user action, unlike the SDK, which
        // reports it only once the user closes the ad.
        handler.post(() -> listener.onAdHidden(ad));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}

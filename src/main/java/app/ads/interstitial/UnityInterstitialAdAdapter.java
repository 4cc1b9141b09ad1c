/*
 * Adapts an InterstitialAd to the AdAdapterBase load and show calls. The constructor ties the ad
 * to the configured ad unit, load requests an ad with a listener from the holder attached, and
 * show displays the ad only once it has loaded.
 */
package app.ads.interstitial;

import metadata.AdConfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

import listeners.AdListenerHolder;

public final class UnityInterstitialAdAdapter extends AdAdapterBase {
    public final InterstitialAd ad;
    public final AdListenerHolder listener;

    public UnityInterstitialAdAdapter(AdConfig adConfig, Context context, QueryInfo queryInfo, com.unity3d.scar.adapter.common.c_2 errorHandler) {
        super(adConfig, context, queryInfo, errorHandler);

        InterstitialAd interstitialAd = new InterstitialAd(context);
        this.ad = interstitialAd;
        interstitialAd.setAdUnitId(adConfig.getAdUnitId());

        this.listener = new AdListenerHolder(8);
    }

    @Override
    public final void show(Activity activity) {
        // If show is called before the load finishes, this takes the else branch. The inherited
        // errorCode goes through a_2.a, and the result is handed to callback.handleError instead
        // of showing anything.
        if (this.ad.isLoaded()) {
            this.ad.show();
        } else {
            com.unity3d.scar.adapter.common.a_2 unityAdsError = com.unity3d.scar.adapter.common.a_2
                    .a(this.errorCode);
            this.callback.handleError(unityAdsError);
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        this.ad.setAdListener(this.listener.createAdListener());
        this.ad.loadAd(adRequest);
    }
}

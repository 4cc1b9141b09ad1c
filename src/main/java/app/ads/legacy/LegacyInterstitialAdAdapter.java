/*
 * Runs an InterstitialAd through the AdAdapterBase load and show steps, using listeners from an
 * InterstitialCallbacks holder. The ad unit comes from the config, and show only displays an ad
 * that reports isLoaded.
 */
package app.ads.legacy;

import app.ads.interstitial.AdAdapterBase;
import callbacks.InterstitialCallbacks;
import metadata.AdConfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

public final class LegacyInterstitialAdAdapter extends AdAdapterBase {
    public final InterstitialAd ad;
    public final InterstitialCallbacks listener;

    public LegacyInterstitialAdAdapter(AdConfig adConfig, Context context, QueryInfo queryInfo, com.unity3d.scar.adapter.common.c_2 errorHandler) {
        super(adConfig, context, queryInfo, errorHandler);

        InterstitialAd interstitialAd = new InterstitialAd(context);
        this.ad = interstitialAd;
        interstitialAd.setAdUnitId(adConfig.getAdUnitId());

        this.listener = new InterstitialCallbacks(12);
    }

    @Override
    public final void show(Activity activity) {
        // Without a loaded ad nothing is shown; the errorCode field is passed through a_2.a and
        // the outcome goes to callback.handleError.
        if (ad.isLoaded()) {
            ad.show();
        } else {
            com.unity3d.scar.adapter.common.a_2 unityAdsError = com.unity3d.scar.adapter.common.a_2
                    .a(errorCode);
            callback.handleError(unityAdsError);
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        // The listener is attached before loadAd so that the holder's listener is in place when
        // the request starts.
        ad.setAdListener(listener.createAdListener());
        ad.loadAd(adRequest);
    }
}

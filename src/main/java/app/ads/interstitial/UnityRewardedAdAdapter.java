/*
 * Adapts a RewardedAd to the AdAdapterBase load and show calls. Load passes the holder's load
 * callback along with the request. Show hands the activity and the holder's reward listener to the
 * ad, so both callbacks come from the same RewardedCallbacks instance.
 */
package app.ads.interstitial;

import callbacks.RewardedCallbacks;
import metadata.AdConfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class UnityRewardedAdAdapter extends AdAdapterBase {
    public final RewardedAd ad;
    public final RewardedCallbacks rewardListener;

    public UnityRewardedAdAdapter(AdConfig adConfig, Context context, QueryInfo queryInfo, com.unity3d.scar.adapter.common.c_2 errorHandler) {
        super(adConfig, context, queryInfo, errorHandler);

        this.ad = new RewardedAd(context, adConfig.getAdUnitId());

        this.rewardListener = new RewardedCallbacks(7);
    }

    @Override
    public final void show(Activity activity) {
        // A show before loading has succeeded falls through to callback.handleError, with a value
        // built from the inherited errorCode.
        if (this.ad.isLoaded()) {
            this.ad.show(activity, this.rewardListener.createRewardListener());
        } else {
            com.unity3d.scar.adapter.common.a_2 unityAdsError = com.unity3d.scar.adapter.common.a_2
                    .a(this.errorCode);
            this.callback.handleError(unityAdsError);
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        this.ad.loadAd(adRequest, this.rewardListener.createLoadCallback());
    }
}

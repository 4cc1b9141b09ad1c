/*
 * Wraps a RewardedAd for the AdAdapterBase load and show calls, taking both its load callback and
 * its reward listener from one RewardListenerHolder. Loading must succeed before show, because
 * show tests isLoaded and otherwise reports an error through the inherited callback.
 */
package app.ads.legacy;

import app.ads.interstitial.AdAdapterBase;
import metadata.AdConfig;
import rewards.RewardListenerHolder;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class LegacyRewardedAdAdapter extends AdAdapterBase {
    public final RewardedAd ad;
    public final RewardListenerHolder rewardListener;

    /**
     * The final ad is bound here to the config's ad unit, so a different unit needs a new adapter.
     */
    public LegacyRewardedAdAdapter(
            AdConfig config,
            Context context,
            QueryInfo queryInfo,
            com.unity3d.scar.adapter.common.c_2 callback) {
        super(config, context, queryInfo, callback);

        this.ad = new RewardedAd(context, config.getAdUnitId());

        this.rewardListener = new RewardListenerHolder(7);
    }

    @Override
    public final void show(Activity activity) {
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

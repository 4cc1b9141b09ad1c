package app.ads.interstitial;

import metadata.AdConfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Base of the SCAR ad adapters. A subclass builds its ad from the config and context; errors go to
 * callback.
 */
public abstract class AdAdapterBase {
    public final com.unity3d.scar.adapter.common.c_2 callback;

    /** The code handed to a_2.a when show runs before an ad has loaded. */
    public final int errorCode = 1;

    public AdAdapterBase(AdConfig adConfig, Context context, QueryInfo queryInfo, com.unity3d.scar.adapter.common.c_2 callback) {
        this.callback = callback;
    }

    public abstract void show(Activity activity);

    public abstract void load(AdRequest adRequest);
}

/*
 * Turns the data array of the plans answer into SubscriptionPlan objects before anything is
 * posted. A failure at any step posts only the exception, so a partial list is never delivered.
 */
package screens;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import com.app.cimacloud.Models.SubscriptionPlan;

import http.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The plans answer for SubscriptionActivity: the plans as DispatchTask 15, a failure as 16. */
public final class SubscriptionHolder implements ResponseCallback {
    public final Object activity;

    public SubscriptionHolder(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        ArrayList<SubscriptionPlan> plans = new ArrayList<>();
        try {
            JSONArray items = ScreenUtil.data(body);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Non-object entries are skipped, so [1,{...}] yields a single plan.
                if (item != null) plans.add(SubscriptionPlan.parse(item));
            }
        } catch (Exception e) {
            // One bad entry discards the whole list; the return below stops the partial list from
            // also being posted.
            onFailure(new IOException("Bad plans answer", e));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(15, this, plans));
    }

    @Override
    public void onFailure(IOException e) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(16, this, e));
    }
}

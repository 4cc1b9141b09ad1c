package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import fragments.NewsFragment;

import http.ResponseCallback;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import screens.ScreenUtil;

/**
 * The news answer for NewsFragment: the first item's text goes out through DispatchTask 28
 * (null when there is none); a failure shows the fragment's error.
 */
public final class DialogHolder implements ResponseCallback {
    public final NewsFragment fragment;

    public DialogHolder(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String body) {
        String text;
        try {
            JSONArray items = ScreenUtil.data(body);
            JSONObject item = items.optJSONObject(0);
            text = item != null ? item.optString("text", null) : null;
        } catch (Exception e) {
            fail(2);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(28, this, text));
    }

    @Override
    public void onFailure(IOException e) {
        fail(ScreenUtil.errorType(e));
    }

    private void fail(int type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) fragment.showError(type);
        });
    }
}

package screens;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.R;

import http.HttpClient;
import http.ResponseCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Small helpers the screens share: the list requests under /v1.3/api/ and their answers. */
public final class ScreenUtil {
    private ScreenUtil() {}

    /**
     * GET {baseUrl}/v1.3/api/{path}, with the Cookie header when cookie is not null. A base URL
     * that makes no HTTP URL fails at once, as an IOException.
     */
    public static void get(String baseUrl, String path, String cookie, ResponseCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(baseUrl + "/v1.3/api/" + path);
        } catch (IllegalArgumentException e) {
            callback.onFailure(new IOException("Bad base URL: " + baseUrl, e));
            return;
        }
        if (cookie != null) builder.header("Cookie", cookie);
        new HttpClient().newCall(builder.build()).enqueue(callback);
    }

    /** What getLabels delivers, on the main thread. */
    public interface LabelsCallback {
        void onLabels(ArrayList<String> labels);

        void onError(int type);
    }

    /** GET like get, then hands the items' labels, or the error type, to callback on the main thread. */
    public static void getLabels(String baseUrl, String path, String cookie, LabelsCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        get(baseUrl, path, cookie, new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                try {
                    ArrayList<String> items = labels(body);
                    main.post(() -> callback.onLabels(items));
                } catch (JSONException e) {
                    onFailure(new IOException("Bad " + path + " answer", e));
                }
            }

            @Override
            public void onFailure(IOException e) {
                main.post(() -> callback.onError(errorType(e)));
            }
        });
    }

    /** The "data" array of an answer {"status":true,"data":[...]}; a missing array reads as empty. */
    public static JSONArray data(String body) throws JSONException {
        JSONArray array = new JSONObject(body).optJSONArray("data");
        return array != null ? array : new JSONArray();
    }

    /** What a list item is shown as: its name, else its title, else its id. */
    public static String label(JSONObject item) {
        String label = item.optString("name", "");
        if (label.isEmpty()) label = item.optString("title", "");
        if (label.isEmpty()) label = item.optString("id", "");
        return label;
    }

    public static ArrayList<String> labels(String body) throws JSONException {
        JSONArray array = data(body);
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) labels.add(label(item));
        }
        return labels;
    }

    /** The error type of a failed request: 1 no connection, 4 timeout, 2 anything else. */
    public static int errorType(IOException e) {
        return e instanceof UnknownHostException || e instanceof ConnectException ? 1
                : e instanceof SocketTimeoutException ? 4 : 2;
    }

    /** Text for an error type: 1 no connection, 2 server, 3 and 4 timeout, anything else unknown. */
    public static String errorText(Context context, int type) {
        switch (type) {
            case 1: return context.getString(R.string.no_connection);
            case 2: return context.getString(R.string.error_server);
            case 3:
            case 4: return context.getString(R.string.error_timeout);
            default: return context.getString(R.string.error_unknown);
        }
    }
}

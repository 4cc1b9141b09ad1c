package callbacks;

import app.api.ResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** Kind 27: an account API call's OkHttp callback; hands the JSON body or the error text on. */
public final class InterstitialCallbacks implements Callback {
    public final int kind;
    public ResponseCallback responseCallback;

    public InterstitialCallbacks(ResponseCallback responseCallback, int kind) {
        this.kind = kind;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        responseCallback.onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            String body = r.body().string();
            if (!r.isSuccessful()) {
                responseCallback.onError("HTTP " + r.code());
                return;
            }
            try {
                responseCallback.onSuccess(new JSONObject(body));
            } catch (Exception e) {
                responseCallback.onError("parse: " + e.getMessage());
            }
        }
    }
}

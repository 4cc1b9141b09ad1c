/*
 * Wraps one OkHttp call. enqueue stores the callback and registers this object with OkHttp. cancel
 * sets a flag that both OkHttp answer paths check before passing anything on.
 */
package calls;

import http.ResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request in flight. An HTTP error status reaches the callback as an IOException; nothing
 * reaches it once the request is canceled.
 */
public final class RequestHandle implements Callback {
    public final Call call;
    /**
     * volatile so that a cancel made on one thread is seen by OkHttp's callback thread.
     */
    public volatile boolean canceled;
    public ResponseCallback callback;

    public RequestHandle(Call call) {
        this.call = call;
    }

    public void cancel() {
        canceled = true;
        call.cancel();
    }

    public void enqueue(ResponseCallback callback) {
        // The callback is stored before enqueue because OkHttp may answer on another thread at
        // once.
        this.callback = callback;
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!canceled) callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            // The body is read before the canceled check; try-with-resources then closes the
            // response whether or not the answer is dropped.
            String body = r.body().string();
            if (canceled) return;
            if (r.isSuccessful()) callback.onResponse(body);
            else callback.onFailure(new IOException("HTTP " + r.code() + " response not successful"));
        }
    }
}

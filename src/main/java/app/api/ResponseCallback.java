package app.api;

import org.json.JSONObject;

/** A response body read as JSON, or the error text. */
public interface ResponseCallback {
    void onSuccess(JSONObject json);

    void onError(String errorMessage);
}

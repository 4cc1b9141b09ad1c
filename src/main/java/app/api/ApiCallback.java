package app.api;

/** Result of an account API call, delivered on the main thread. */
public interface ApiCallback {
    void onSuccess(Object data);

    void onError(String message);
}

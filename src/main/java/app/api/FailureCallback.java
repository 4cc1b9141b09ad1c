package app.api;

/** Delivers an API response that could not be read. */
public final class FailureCallback implements Runnable {
    public final ApiCallback callback;
    public final int kind;

    public FailureCallback(ApiCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError("حدث خطأ");
    }
}

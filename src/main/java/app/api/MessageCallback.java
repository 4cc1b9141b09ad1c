/*
 * A Runnable that carries one API message to an ApiCallback when run, choosing the success or
 * error path from kind.
 */
package app.api;

/** Delivers an API message: kind 0 as success, 1 as error. */
public final class MessageCallback implements Runnable {
    public final ApiCallback callback;
    public final String message;
    public final int kind;

    public MessageCallback(ApiCallback callback, String message, int kind) {
        this.callback = callback;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 goes to onError, not only 1.
        if (kind == 0) callback.onSuccess(message);
        else callback.onError(message);
    }
}

package rewards;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiCallback;
import app.obretec.task.DispatchRunnable;

import com.app.cimacloud.Activity.FavoritesActivity;

/**
 * Kind FAVORITE: the answer to InfoActivity's (owner) favourite toggle of itemId. A failure goes
 * out as DispatchRunnable 11, which flips the state back; a success marks the favourites changed.
 */
public final class RewardListenerHolder implements ApiCallback {
    public static final int FAVORITE = 11;

    public final int kind;
    public final Object owner;
    public final String itemId;

    public RewardListenerHolder(Object owner, String itemId, int kind) {
        this.owner = owner;
        this.itemId = itemId;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object data) {
        FavoritesActivity.favoritesChanged = true;
    }

    @Override
    public void onError(String message) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, itemId, message, 11));
    }
}

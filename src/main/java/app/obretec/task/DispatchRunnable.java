/*
 * Wraps one deferred action in a Runnable. The constructor stores a target, two argument objects
 * and an integer kind, and run() switches on kind. Each case casts the three objects to the types
 * it expects and does one thing: finish a queued job, update player state, forward an error or
 * result to a callback, animate a button, build user data from JSON, or retry a configuration
 * load. Callers must pass objects whose runtime types match the chosen kind, because the casts are
 * unchecked and a mismatch throws ClassCastException.
 */
package app.obretec.task;

import player.AdContext;
import player.AdLoader;
import player.AdProvider;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;

import analytics.AdSession;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.dispatch.DispatchTask;

import com.app.cimacloud.Activity.FavoritesActivity;
import com.app.cimacloud.Activity.InfoActivity;
import com.app.cimacloud.Activity.MainActivity;
import com.app.cimacloud.Activity.ShowNewsActivity;
import com.app.cimacloud.Models.Model_Server;
import com.app.cimacloud.Models.UserData;
import com.app.cimacloud.R;
import com.applovin.impl.sdk.FollowUpAction;
import com.applovin.sdk.AppLovinPostbackListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import emojisupport.FontHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import jobs.JobParser;

import config.ConfigLoader;

import org.json.JSONObject;

import playback.PlayerState;

import media.ErrorReason;
import media.MediaItem;
import media.MediaListener;

import extractor.ResultCallback;
import extractor.ServerInfo;
import resolver.WebViewHolder;

import collect.SourceList;
import collect.SourceProvider;
import collect.SourceUtils;

import remote.AdRequest;
import remote.RemoteConfigAd;

import screens.SplashHolder;
import sync.ConfigCallback;
import rewards.RewardListenerHolder;
import common.JobInfo;
import callbacks.LoginCallback;
import results.ServerCallbacks;
import callbacks.RewardedCallbacks;
import ui.MessageHelper;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 21 have their own cases, and every other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Main object the action works on. Its required type depends on kind, for example a JobQueue
     * for 0 or a MainActivity for 12.
     */
    public final Object target;
    /**
     * The first argument of the action. Its meaning and type depend on kind; under kind 7, for
     * instance, it is a Unity load error.
     */
    public final Object first;
    /**
     * The second argument of the action, also typed by kind; under kind 7 it is the message that
     * goes with the error.
     */
    public final Object second;

    /**
     * The parameter order differs from the field order: kind comes last here but is assigned
     * first.
     */
    public DispatchRunnable(Object target, Object first, Object second, int kind) {
        this.kind   = kind;
        this.target = target;
        this.first  = first;
        this.second = second;
    }

    /**
     * Runs for kind 4. It builds an emoji font configuration from the init context's app context,
     * stores the executor in a field of that configuration's object while holding its lock, and
     * hands the configuration a completion object built from the callback and the executor.
     */
    private void initEmojiCompat() {
        emoji.InitContext context = (emoji.InitContext) target;
        emojisupport.InitCallback initCallback = (emojisupport.InitCallback) first;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) second;
        // Dereferences context so that a null target fails here with NullPointerException before
        // any work starts.
        context.getClass();
        try {
            androidx.emoji2.text.f_2 fontRequest = FontHelper.createConfig(context.appContext);
            // A null configuration means no font provider was found. Throwing sends control into
            // the catch block below.
            if (fontRequest == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
            androidx.emoji2.text.n_2 impl = (androidx.emoji2.text.n_2) fontRequest.b;
            // The write happens while holding that object's lock field, so it is ordered with
            // other code that synchronizes on the same lock.
            synchronized (impl.d) {
                impl.f = threadPoolExecutor;
            }
            ((androidx.emoji2.text.h_2) fontRequest.b).a(new androidx.emoji2.text.j_2(initCallback, threadPoolExecutor));
        } catch (Throwable t) {
            // Catches Throwable, so errors are reported as well as exceptions. The executor is
            // then shut down so it accepts no further tasks.
            initCallback.onFailed(t);
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void run() {
        // Starts as true. If the job's future is interrupted or fails, the exception is swallowed
        // and listeners still receive reschedule = true.
        boolean reschedule = true;
        switch (kind) {
            case 0: {
                JobQueue jobQueue = (JobQueue) target;
                concurrent.Result future = (concurrent.ResultImpl) first;
                JobRecord jobRecord = (JobRecord) second;

                jobQueue.getClass();

                try {
                    // Waits on the job's result with get() and unboxes the Boolean into
                    // reschedule.
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }

                // Holding the queue lock makes the lookup, the removal and the listener
                // notification one step for any code locking on the same object.
                synchronized (jobQueue.lock) {
                    JobInfo jobInfo = JobParser.parse(jobRecord.spec);
                    String jobId = jobInfo.id;
                    JobRecord cur = jobQueue.getJob(jobId);
                    // Removes the entry only if the queue still holds this exact record, compared
                    // by reference. Example: record A finishes after record B was queued under the
                    // same id, so getJob returns B and B stays in the queue.
                    if (cur == jobRecord) {
                        jobQueue.removeJob(jobId);
                    }
                    logging.AppLog.instance().log(
                            JobQueue.TAG,
                            JobQueue.class.getSimpleName() + " " + jobId + " executed; reschedule = " + reschedule
                    );
                    ArrayList<JobListener> listeners = jobQueue.listeners;

                    // Every registered listener gets the parsed job info and the reschedule flag,
                    // still inside the lock.
                    for (JobListener listener : listeners) {
                        listener.onJobFinished(jobInfo, reschedule);
                    }
                }
                return;
            }

            case 1: {
                AdLoader adLoader = (AdLoader) target;
                adLoader.getClass();

                // Kind 1 builds the source list, stores it as the player's items and, when the
                // list has entries, records its first entry and the given MediaItem.
                SourceList list = ((SourceProvider) first).build();
                AdSession adSession = adLoader.session;

                AdContext adContext = adSession.adContext;
                adContext.getClass();

                PlayerState playerState = adSession.playerState;
                playerState.getClass();

                playerState.items = SourceUtils.copyOf(list);
                // With an empty list, firstItem and selectedItem keep their earlier values and
                // second is never read.
                if (!list.isEmpty()) {
                    playerState.firstItem = list.get(0);
                    MediaItem mediaItem = (MediaItem) second;
                    mediaItem.getClass();
                    playerState.selectedItem = mediaItem;
                }

                // currentItem is filled only when it is unset, so an existing choice survives a
                // new source list.
                if (playerState.currentItem == null) {
                    playerState.currentItem = PlayerState.resolveCurrent(adContext, playerState.items, playerState.firstItem, playerState.config);
                }

                // Runs last, after the items and the current item are in place.
                playerState.applyState(adContext.currentState());
                return;
            }

            case 2: {
                // Kind 2 reaches the session through the owner of the holder, which must be an
                // AdProvider.
                AdSession adSession = ((AdProvider) ((RewardListenerHolder) target).owner).session;
                Pair<Integer, MediaItem> pair = (Pair<Integer, MediaItem>) first;
                // The Integer and the MediaItem from the pair are passed along with the exception
                // held in second.
                adSession.reportError(pair.first, pair.second, (Exception) second);
                return;
            }

            case 3: {
                loader.LoaderTask loaderTask = (loader.LoaderTask) target;
                int id = loaderTask.id;
                Exception exception = (Exception) second;
                ((loader.LoaderCallback) first).onResult(id, loaderTask.payload, exception);
                return;
            }

            case 4: {
                initEmojiCompat();
                return;
            }

            case 5: {

                // Kinds 5 to 10 only cast their three objects and pass them, in the same order, to
                // a static method of the target's class or of SdkProperties. The real work happens
                // there.
                com.applovin.impl.adview.a_2 adView = (com.applovin.impl.adview.a_2) target;
                String path = (String) first;
                String value = (String) second;
                com.applovin.impl.adview.a_2.n(adView, path, value);
                return;
            }

            case 6: {
                com.applovin.impl.sdk.network.b_2 postbackService = (com.applovin.impl.sdk.network.b_2) target;
                com.applovin.impl.sdk.network.d_2 postbackRequest = (com.applovin.impl.sdk.network.d_2) first;
                AppLovinPostbackListener appLovinPostbackListener = (AppLovinPostbackListener) second;
                com.applovin.impl.sdk.network.b_2.f(postbackService, postbackRequest, appLovinPostbackListener);
                return;
            }

            case 7: {
                LoadOperationState loadOperationState = (LoadOperationState) target;
                UnityAds.UnityAdsLoadError unityAdsLoadError = (UnityAds.UnityAdsLoadError) first;
                String message = (String) second;
                LoadOperationState.b(loadOperationState, unityAdsLoadError, message);
                return;
            }

            case 8: {
                ShowOperationState showOperationState = (ShowOperationState) target;
                UnityAds.UnityAdsShowError unityAdsShowError = (UnityAds.UnityAdsShowError) first;
                String message = (String) second;
                ShowOperationState.c(showOperationState, unityAdsShowError, message);
                return;
            }

            case 9: {
                IUnityAdsInitializationListener unityAdsInitializationListener = (IUnityAdsInitializationListener) target;
                UnityAds.UnityAdsInitializationError unityAdsInitializationError = (UnityAds.UnityAdsInitializationError) first;
                String message = (String) second;
                SdkProperties.a(unityAdsInitializationListener, unityAdsInitializationError, message);
                return;
            }

            case 10: {
                WebView webView = (WebView) target;
                String script = (String) first;
                ValueCallback callback = (ValueCallback) second;
                WebView.a(webView, script, callback);
                return;
            }

            case 11: {
                RewardListenerHolder rewardListenerHolder = (RewardListenerHolder) target;
                String movieId = (String) first;
                String errorMessage = (String) second;

                InfoActivity infoActivity = (InfoActivity) rewardListenerHolder.owner;
                // The UI changes only when canUpdateUi() allows it. Otherwise the failure is
                // dropped without any message.
                if (infoActivity.canUpdateUi()) {
                    // Flip the favorite state back and report the failure.
                    infoActivity.isFavorite ^= true;
                    // The flipped value is written to the shared static map under movieId, and the
                    // changed flag is raised alongside it.
                    FavoritesActivity.favoriteStates.put(movieId, infoActivity.isFavorite);
                    FavoritesActivity.favoritesChanged = true;

                    infoActivity.refreshFavoriteButton();
                    String string;

                    // A null message, or one that does not contain "unable to resolve" in lower
                    // case, gets the generic failure text. A message such as "Unable to resolve
                    // host" gets the no-connection text instead.
                    if ((errorMessage == null)
                            || !errorMessage.toLowerCase().contains("unable to resolve")) {
                        string = infoActivity.getString(R.string.favorite_update_failed);
                    } else {
                        string = infoActivity.getString(R.string.no_connection);
                    }

                    MessageHelper.show(infoActivity, 2, string);
                }
                return;
            }

            case 12: {
                MainActivity mainActivity = (MainActivity) target;
                // Kinds 12 to 14 scale the given view back to full size and start the follow-up
                // action only when the animation ends.
                mainActivity.getClass();
                ((View) this.first).animate()
                        .scaleX(1.0F).scaleY(1.0F)
                        .setDuration(100L)
                        .withEndAction(new FollowUpAction(19, mainActivity, (String) this.second))
                        .start();
                return;
            }

            case 13: {
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.getClass();
                ((com.google.android.material.button.MaterialButton) this.first).animate()
                        .scaleX(1.0F).scaleY(1.0F)
                        .setDuration(100L)
                        .withEndAction(new FollowUpAction(18, mainActivity, (android.app.Dialog) this.second))
                        .start();
                return;
            }

            case 14: {
                ShowNewsActivity showNewsActivity = (ShowNewsActivity) target;
                showNewsActivity.getClass();
                ((View) this.first).animate()
                        .scaleX(1.0F).scaleY(1.0F)
                        .setDuration(120L)
                        .withEndAction(new DispatchTask(9, showNewsActivity, (String) this.second))
                        .start();
                return;
            }

            case 15: {
                images.ImageRequest imageRequest = (images.ImageRequest) target;
                int i = imageRequest.index;
                ErrorReason errorReason = (ErrorReason) second;
                ((MediaListener) first).onItemError(
                        i,
                        imageRequest.item,
                        errorReason
                );
                return;
            }

            case 16: {
                // Kind 16 turns one found media URL and its quality into a one-element server
                // list. Title, cookies, user agent and base URL come from the ServerInfo owner of
                // the holder.
                RewardListenerHolder resultHolder = ((WebViewHolder) target).resultHolder;
                resultHolder.getClass();
                String mediaUrl = (String) first;
                String quality  = (String) second;
                Log.d("FaselExtractor", "✅ found: " + mediaUrl + " | quality: " + quality);
                ArrayList<Model_Server> result = new ArrayList<>();
                result.add(new Model_Server(
                        quality, mediaUrl,
                        ((ServerInfo) resultHolder.owner).title,
                        ((ServerInfo) resultHolder.owner).cookies,
                        ((ServerInfo) resultHolder.owner).userAgent,
                        ((ServerInfo) resultHolder.owner).baseUrl + "/",
                        ((ServerInfo) resultHolder.owner).baseUrl
                ));
                ((ResultCallback) resultHolder.callback).onResult(result);
                return;
            }

            case 17: {

                WebViewHolder webViewHolder = (WebViewHolder) target;
                ArrayList<Pair<String, String>> attributes = (ArrayList<Pair<String, String>>) first;
                Runnable runnable = (Runnable) second;

                webViewHolder.getClass();

                // An empty attribute list runs the given runnable at once. Otherwise the pairs are
                // set and applied, and the runnable is not run by this case.
                if (attributes.isEmpty()) {
                    runnable.run();
                } else {
                    for (Pair<String, String> pair : attributes) {
                        // Keeps the first key it sees. Later pairs, including those from later
                        // calls, never overwrite it once it is set.
                        if (webViewHolder.firstAttribute == null) {
                            webViewHolder.firstAttribute = pair.first;
                        }

                        webViewHolder.setAttribute(pair.first, pair.second);
                    }

                    // Called once, after every pair has been set.
                    webViewHolder.applyAttributes();
                }
                return;
            }

            case 18: {
                LoginCallback loginCallback = (LoginCallback) target;
                JSONObject json = (JSONObject) second;
                // Kind 18 parses the JSON with the login callback's client and passes the
                // resulting user to the ApiCallback in first.
                UserData user = ApiClient.parseUserData(loginCallback.client, json);
                ((ApiCallback) this.first).onSuccess(user);
                return;
            }


            case 19: {
                // Kind 19 does the same as kind 18, but takes the client from the ServerCallbacks
                // target.
                UserData user = ApiClient.parseUserData((ApiClient) ((ServerCallbacks)target).client,(JSONObject)second);
                ((ApiCallback)first).onSuccess(user);
                return;
            }

            case 20: {
                RewardedCallbacks rewardedCallbacks = (RewardedCallbacks) target;
                ((ApiClient) rewardedCallbacks.client).getClass();
                // Kind 20 builds UserData field by field instead of parsing it with the client.
                // Any key for which readString returns null leaves that field unset.
                UserData user = new UserData();
                JSONObject json = (JSONObject) second;
                // The user id is read from the "auth" key, not from an "id" key.
                String id = ApiClient.readString(json, "auth");
                if (id != null) {
                    user.setId(id);
                }
                String name = ApiClient.readString(json, "name");
                if (name != null) {
                    user.setName(name);
                }
                String email = ApiClient.readString(json, "email");
                if (email != null) {
                    user.setEmail(email);
                }
                String photoUrl = ApiClient.readString(json, "photo_url");
                if (photoUrl != null) {
                    user.setPhotoUrl(photoUrl);
                }
                // A missing is_subscribed key counts as false.
                user.setSubscribed(json.optBoolean("is_subscribed", false));
                String createdDate = ApiClient.readString(json, "created_date");
                if (createdDate != null) {
                    user.setCreatedAt(createdDate);
                }
                ((ApiCallback) this.first).onSuccess(user);
                return;
            }

            case 21: {

                ConfigLoader configLoader = (ConfigLoader) target;
                // Kind 21 retries only when the earlier load did not succeed. The callback and the
                // request are passed on with the fixed arguments shown.
                if (!configLoader.succeeded) {
                    AdRequest adRequest = (AdRequest) second;
                    configLoader.loadConfig((ConfigCallback) this.first,adRequest, 5, "https://config-backup.example/", true);
                }
                return;
            }

            // Reached by any kind other than 0 to 21. When the earlier request failed, it asks
            // again for the JSON server config under baseUrl; baseUrl "x" gives
            // "x/json/server_config.json".
            default: {
                RemoteConfigAd remoteConfigAd = (RemoteConfigAd) target;
                if (!remoteConfigAd.succeeded) {
                    String configUrl = remoteConfigAd.baseUrl+"/json/server_config.json";
                    remoteConfigAd.requestConfig((ConfigCallback) this.first,
                            (SplashHolder) this.second, 5, configUrl, true);
                }
            }
        }
    }
}

/*
 * Runs DispatchRunnable once per case, chosen by its last constructor argument, with the other
 * three arguments as that case's inputs. Each test checks the visible effect of its cases. These
 * cover a finished job leaving its queue, media queues and failures reaching sessions and
 * listeners, and loader and emoji errors reaching callbacks. They also cover SDK objects receiving
 * their arguments, pressed views scaling back, a WebView loading with headers, and user parsing
 * from root and nested JSON. seen records what callbacks receive, in order.
 */
package app.obretec.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import analytics.AdSession;
import app.api.ApiCallback;
import app.api.ApiClient;
import callbacks.RewardedCallbacks;
import collect.SourceList;
import com.app.cimacloud.Activity.MainActivity;
import com.app.cimacloud.Activity.ShowNewsActivity;
import com.app.cimacloud.Models.UserData;
import com.applovin.impl.sdk.network.b_2;
import com.applovin.impl.sdk.network.d_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.material.button.MaterialButton;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import concurrent.ResultImpl;
import images.ImageRequest;
import loader.LoaderCallback;
import loader.LoaderTask;
import media.ErrorReason;
import media.MediaItem;
import media.MediaListener;
import player.AdLoader;
import player.AdProvider;
import playback.PlayerState;
import resolver.WebViewHolder;
import results.ServerCallbacks;
import rewards.RewardListenerHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void finishedJobIsRemovedAndListenersAreTold() {
        JobQueue queue = new JobQueue();
        JobRecord record = new JobRecord();
        record.spec = "sync:daily";
        queue.jobs.put("sync", record);
        queue.listeners.add((job, reschedule) -> seen.add(job.id + " " + reschedule));
        ResultImpl result = new ResultImpl();
        result.complete(false);
        // Case 0 with a result completed as false removes the record from jobs and tells the
        // listener once, with reschedule false.
        new DispatchRunnable(queue, result, record, 0).run();
        assertTrue(queue.jobs.isEmpty());
        assertEquals(Arrays.asList("sync false"), seen);
    }

    @Test
    public void mediaQueueTakesTheNewItemsAndResolvesTheCurrentOne() {
        MediaItem first = new MediaItem();
        MediaItem picked = new MediaItem();
        AdLoader loader = new AdLoader();
        loader.session = new AdSession();
        loader.session.adContext = () -> "playing";
        loader.session.playerState = new PlayerState();
        SourceList list = new SourceList();
        list.add(first);
        list.add(picked);
        // Case 1 with the second item picked: the state takes the whole list, keeps the picked
        // item as selected, makes the list's first item both first and current, and copies the
        // session's ad context text.
        new DispatchRunnable(loader, (collect.SourceProvider) () -> list, picked, 1).run();
        PlayerState state = loader.session.playerState;
        assertEquals(list, state.items);
        assertSame(first, state.firstItem);
        assertSame(picked, state.selectedItem);
        assertSame(first, state.currentItem);
        assertEquals("playing", state.state);
    }

    @Test
    public void itemFailureReachesTheSessionAndTheListener() {
        MediaItem item = new MediaItem();
        AdProvider provider = new AdProvider();
        provider.session = new AdSession();
        Exception error = new Exception("decode");
        // Case 2 logs the pair's index and item under the AdSession tag, together with the
        // exception.
        new DispatchRunnable(new RewardListenerHolder(provider, null, 7), Pair.create(2, item), error, 2).run();
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("AdSession").get(0);
        assertEquals("item 2 failed: " + item, logged.msg);
        assertSame(error, logged.throwable);

        ImageRequest request = new ImageRequest();
        request.index = 3;
        request.item = item;
        ErrorReason reason = new ErrorReason();
        MediaListener listener = (index, failed, why) -> seen.addAll(Arrays.asList(index, failed, why));
        // Case 15 passes the request's index, its item and the reason to the listener in that
        // order.
        new DispatchRunnable(request, listener, reason, 15).run();
        assertEquals(Arrays.asList(3, item, reason), seen);
    }

    @Test
    public void imageErrorGoesToItsCallback() {
        LoaderTask task = new LoaderTask();
        task.id = 4;
        task.payload = "thumb";
        Exception error = new Exception("404");
        LoaderCallback callback = (id, payload, e) -> seen.addAll(Arrays.asList(id, payload, e));
        // Case 3 hands the task's id, its payload and the error to the loader callback.
        new DispatchRunnable(task, callback, error, 3).run();
        assertEquals(Arrays.asList(4, "thumb", error), seen);
    }

    @Test
    public void emojiInitWithoutAFontProviderFailsThroughTheCallback() {
        emoji.InitContext init = new emoji.InitContext();
        init.appContext = context;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no font provider available, case 4 reports the failure through the callback and the
        // executor it was given ends up shut down.
        new DispatchRunnable(init, (emojisupport.InitCallback) seen::add, executor, 4).run();
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) seen.get(0)).getMessage());
        assertTrue(executor.isShutdown());
    }

    @Test
    public void sdkCasesHandTheirArgumentsOn() {
        com.applovin.impl.adview.a_2 adView = new com.applovin.impl.adview.a_2();
        // Cases 5 to 10 each pass their inputs on unchanged: ad view path and value, postback
        // request and listener, load and show messages, the init listener's message, and
        // JavaScript with its callback evaluated in the WebView.
        new DispatchRunnable(adView, "/click", "1", 5).run();
        assertEquals("/click", adView.path);
        assertEquals("1", adView.value);

        b_2 postbacks = new b_2();
        d_2 postback = new d_2();
        AppLovinPostbackListener listener = new AppLovinPostbackListener() {};
        new DispatchRunnable(postbacks, postback, listener, 6).run();
        assertSame(postback, postbacks.request);
        assertSame(listener, postbacks.listener);

        LoadOperationState load = new LoadOperationState();
        new DispatchRunnable(load, null, "no fill", 7).run();
        assertEquals("no fill", load.message);
        ShowOperationState show = new ShowOperationState();
        new DispatchRunnable(show, null, "not ready", 8).run();
        assertEquals("not ready", show.message);
        // Only the message reaches seen; the listener's first parameter is not recorded.
        new DispatchRunnable((IUnityAdsInitializationListener) (e, message) -> seen.add(message), null, "bad id", 9).run();
        assertEquals(Arrays.asList("bad id"), seen);

        com.unity3d.services.core.webview.WebView webView = new com.unity3d.services.core.webview.WebView(context);
        ValueCallback<String> callback = value -> {};
        new DispatchRunnable(webView, "init()", callback, 10).run();
        assertEquals("init()", shadowOf((WebView) webView).getLastEvaluatedJavascript());
        assertSame(callback, shadowOf((WebView) webView).getLastEvaluatedJavascriptCallback());
    }

    @Test
    public void pressedViewGrowsBackThenActs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShowNewsActivity news = Robolectric.buildActivity(ShowNewsActivity.class).setup().get();
        View link = new View(main);
        MaterialButton close = new MaterialButton(main);
        View newsLink = new View(news);
        Dialog dialog = new Dialog(main);
        dialog.show();
        // Each view starts at scale 0.9, so the test can see it back at 1 after a second of looper
        // time.
        for (View view : Arrays.asList(link, close, newsLink)) view.setScaleX(0.9f);
        // Case 12 opens the link's URL, case 13 dismisses the dialog and case 14 opens the news
        // link, each from its pressed view.
        new DispatchRunnable(main, link, "https://site.test/about", 12).run();
        new DispatchRunnable(main, close, dialog, 13).run();
        new DispatchRunnable(news, newsLink, "news.test/a", 14).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (View view : Arrays.asList(link, close, newsLink)) assertEquals(1f, view.getScaleX(), 0f);
        assertFalse(dialog.isShowing());
        // Both activities start through the one application, which keeps the started intents.
        HashSet<String> opened = new HashSet<>(Arrays.asList(shadowOf(main).getNextStartedActivity().getDataString(),
                shadowOf(news).getNextStartedActivity().getDataString()));
        assertEquals(new HashSet<>(Arrays.asList("https://site.test/about", "http://news.test/a")), opened);
    }

    @Test
    public void attributesAreSetAndThePageLoadedWithThemOrTheRunnableRuns() {
        WebViewHolder holder = new WebViewHolder(new extractor.ServerInfo(), null);
        holder.url = "https://embed.test/e/1";
        holder.webView = new WebView(context);
        ArrayList<Pair<String, String>> attributes = new ArrayList<>(
                Arrays.asList(Pair.create("Referer", "https://a.test/"), Pair.create("Cookie", "c=1")));
        // Case 17 with attributes keeps the first attribute's name, loads the holder's url with
        // each pair sent as a header, and does not run the runnable.
        new DispatchRunnable(holder, attributes, (Runnable) () -> seen.add("ran"), 17).run();
        assertEquals("Referer", holder.firstAttribute);
        assertEquals(holder.url, shadowOf(holder.webView).getLastLoadedUrl());
        assertEquals("c=1", shadowOf(holder.webView).getLastAdditionalHttpHeaders().get("Cookie"));
        assertTrue(seen.isEmpty());

        // With an empty attribute list, case 17 runs the runnable instead of loading.
        new DispatchRunnable(holder, new ArrayList<>(), (Runnable) () -> seen.add("ran"), 17).run();
        assertEquals(Arrays.asList("ran"), seen);
    }

    @Test
    public void userIsParsedFromRootAndNestedData() throws Exception {
        ApiCallback callback = new ApiCallback() {
            @Override public void onSuccess(Object data) { seen.add(data); }
            @Override public void onError(String message) { seen.add(message); }
        };
        JSONObject json = new JSONObject(
                "{\"auth\":\"u7\",\"name\":\"Root\",\"is_subscribed\":true,\"data\":{\"full_name\":\"Nested\",\"seen\":5}}");
        // Cases 19 and 20 parse the same JSON and pass a user to onSuccess: case 19's takes the
        // nested full_name and seen 5, case 20's keeps the root name and 0, and both read id u7
        // and subscribed true.
        ServerCallbacks episode = new ServerCallbacks(14, null, "e1", false);
        episode.client = ApiClient.getInstance(context);
        new DispatchRunnable(episode, callback, json, 19).run();
        RewardedCallbacks holder = new RewardedCallbacks(17);
        holder.client = episode.client;
        new DispatchRunnable(holder, callback, json, 20).run();

        UserData nested = (UserData) seen.get(0);
        UserData root = (UserData) seen.get(1);
        assertEquals("u7 Nested 5 true", nested.getId() + " " + nested.getName() + " " + nested.getSeen() + " "
                + nested.isSubscribed());
        assertEquals("u7 Root 0 true", root.getId() + " " + root.getName() + " " + root.getSeen() + " " + root.isSubscribed());
    }
}

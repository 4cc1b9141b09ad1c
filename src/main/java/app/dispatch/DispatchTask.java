/*
 * Defers one screen update or callback as a kind code with an untyped target and payload, run
 * later as a Runnable. run() lets the kind pick a branch that casts target and payload to what
 * that branch expects. It often unwraps a holder to reach an activity or fragment, then applies a
 * user result, list, message or error type to it. Several branches skip the update when the screen
 * is finishing, destroyed, not added or not ready. Every kind outside 0 to 28 takes the default
 * branch, which sets a flag and releases a latch.
 */
package app.dispatch;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Activity.Settings_Activity;
import com.app.cimacloud.Activity.ShowNewsActivity;
import com.app.cimacloud.Activity.SignInActivity;
import com.app.cimacloud.Activity.SplashScreen;
import com.app.cimacloud.Activity.SubscriptionActivity;
import com.app.cimacloud.Activity.TopUsersActivity;
import com.app.cimacloud.Activity.VideoPlayerActivity;
import com.app.cimacloud.Activity.WatchedActivity;
import com.app.cimacloud.Models.Model_Server;
import com.app.cimacloud.Models.SubscriptionPlan;
import com.app.cimacloud.Utils.MyApplication;

import callbacks.ActivityHolder;
import callbacks.InterstitialCallbacks;
import results.ServerCallbacks;
import request.ServerListHolder;
import player.VideoHolder;
import screens.SplashHolder;
import screens.SubscriptionHolder;
import listeners.AdListenerHolder;
import adapters.SubscriptionAdapter;
import adapters.TopUsersAdapter;
import media.MediaPlayerHolder;
import timeline.TimelineHolder;
import timeline.TimeHolder;
import webview.WebViewOwner;
import resolver.WebViewHolder;
import webview.JavascriptCallback;
import fragments.SettingsFragment;
import fragments.WatchedFragment;
import fragments.NewsFragment;
import ads.UserResult;
import ads.ServerInfo;
import app.api.ApiClient;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask implements Runnable {
    /**
     * The object the branch acts on, typed only by kind; a target that does not fit the cast in
     * its branch throws ClassCastException when run() executes.
     */
    public final Object target;
    public final int kind;
    /**
     * Data for the branch; a null payload is checked for only in kinds 5, 13, 25 and 27.
     */
    public final Object payload;

    /**
     * Parameters come as kind, target, payload; target and payload are both Object, so swapping
     * them compiles and fails only at the cast in run().
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Assigned on every path of kinds 4, 6 and 13 before being passed to showError; no other
        // kind reads it.
        int errorType;
        Object target = this.target;
        Object payload = this.payload;
        switch(this.kind) {
            case 0: {
                ServerTaskHolder holder = (ServerTaskHolder)target;
                byte[] keyPart = ServerActivity.keyPartA;
                ServerActivity serverActivity = (ServerActivity)holder.activity;
                if(!serverActivity.isFinishingOrDestroyed()) {
                    // The payload is a LinkProperties. isPrivateDnsActive exists only from API 28,
                    // so the SDK check guards the call. With private DNS active, the error view
                    // replaces the list, empty view and status; older APIs or inactive private DNS
                    // go straight to loadServers.
                    if(Build.VERSION.SDK_INT >= 28 && ((LinkProperties)payload).isPrivateDnsActive()) {
                        serverActivity.hideLoading();
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE throughout this switch.
                        serverActivity.errorView.setVisibility(0);
                        serverActivity.recyclerView.setVisibility(8);
                        serverActivity.emptyView.setVisibility(8);
                        serverActivity.statusView.hide();
                    }
                    else {
                        serverActivity.loadServers();
                    }
                }

                return;
            }
            // Kinds 1 and 3 both store the ServerInfo as settings and call checkDnsAndLoad. They
            // differ only in the holder chain: direct here, and through a ServerRequestHolder in
            // kind 3.
            case 1: {
                ServerActivity serverActivity1 = (ServerActivity)((ActivityTaskHolder)target).holder;
                serverActivity1.settings = (ServerInfo)payload;
                serverActivity1.checkDnsAndLoad();
                return;
            }
            case 2: {
                byte[] keyPart = ServerActivity.keyPartA;
                ((ServerRequestHolder)target).activity.applyConfig((UserResult)payload);
                return;
            }
            case 3: {
                ServerActivity serverActivity = ((ServerRequestHolder)((ActivityTaskHolder)target).holder).activity;
                serverActivity.settings = (ServerInfo)payload;
                serverActivity.checkDnsAndLoad();
                return;
            }
            case 4: {
                ServerActivity serverActivity2 = (ServerActivity)((ActivityHolder)target).activity;
                IOException exception = (IOException)payload;
                byte[] keyPart = ServerActivity.keyPartA;
                // UnknownHostException, ConnectException and NoRouteToHostException map to 1,
                // SocketTimeoutException to 4, and any other IOException to 2. A read timeout thus
                // gives 4, and a refused connection gives 1.
                if(!(exception instanceof UnknownHostException) && !(exception instanceof ConnectException) && !(exception instanceof NoRouteToHostException)) {
                    errorType = exception instanceof SocketTimeoutException ? 4 : 2;
                }
                else {
                    errorType = 1;
                }

                serverActivity2.showError(errorType);
                return;
            }
            case 5: {
                ServerActivity serverActivity3 = (ServerActivity)((ActivityHolder)target).activity;
                ArrayList servers = (ArrayList)payload;
                // Only null shows the empty state; an empty but non-null list still goes to
                // applyServers.
                if(servers == null) {
                    byte[] keyPart = ServerActivity.keyPartA;
                    serverActivity3.showEmptyState();
                }
                else {
                    ServerActivity.applyServers(serverActivity3, servers, null, null);
                }

                return;
            }
            // Same mapping as kind 4, reaching the activity through a ServerCallbacks target.
            case 6: {
                ServerActivity serverActivity4 = (ServerActivity)((ServerCallbacks)target).activity;
                IOException exception = (IOException)payload;
                byte[] keyPart = ServerActivity.keyPartA;
                if(!(exception instanceof UnknownHostException) && !(exception instanceof ConnectException) && !(exception instanceof NoRouteToHostException)) {
                    errorType = exception instanceof SocketTimeoutException ? 4 : 2;
                }
                else {
                    errorType = 1;
                }

                serverActivity4.showError(errorType);
                return;
            }
            case 7: {
                byte[] keyPart = ServerActivity.keyPartA;
                ServerActivity serverActivity4 = (ServerActivity)((ServerListHolder)target).activity;
                if(!serverActivity4.isFinishingOrDestroyed()) {
                    // Each insert is announced at its final index as it is appended: adding three
                    // servers to a list of two notifies positions 2, 3 and 4.
                    for(Model_Server server : (List<Model_Server>)payload) {
                        ArrayList list0 = serverActivity4.servers;
                        list0.add(server);
                        serverActivity4.serverAdapter.notifyItemInserted(list0.size() - 1);
                    }

                    serverActivity4.recyclerView.setVisibility(0);
                    serverActivity4.emptyView.setVisibility(8);
                    serverActivity4.statusView.hide();
                }

                return;
            }
            case 8: {
                int initState = Settings_Activity.initState;
                ((Settings_Activity)((ViewHolderTarget)target).owner).applyUser((UserResult)payload);
                return;
            }
            case 9: {
                int initState = ShowNewsActivity.initState;
                ((ShowNewsActivity)target).showUrl((String)payload);
                return;
            }
            case 10: {
                int initState = SignInActivity.initState;
                UserResult userResult0 = (UserResult)payload;
                SignInActivity signInActivity = (SignInActivity)((InterstitialCallbacks)target).activity;
                String baseUrl = userResult0.baseUrl;
                // The base URL is replaced only by a non-null, non-empty value, but loginDone is
                // set either way.
                if(baseUrl != null && !baseUrl.isEmpty()) {
                    ApiClient.setBaseUrl(userResult0.baseUrl);
                }

                signInActivity.loginDone = true;
                return;
            }
            case 11: {
                SplashScreen splashScreen = (SplashScreen)target;
                // All five views are hidden and three offsets reset to zero before the payload
                // runs, so it starts from a layout with no leftover translation.
                splashScreen.logoView.setVisibility(8);
                splashScreen.taglineView.setVisibility(8);
                splashScreen.spinnerView.setVisibility(8);
                splashScreen.footerView.setVisibility(8);
                splashScreen.contentView.setVisibility(8);
                splashScreen.contentView.setTranslationY(0f);
                splashScreen.footerView.setTranslationY(0f);
                splashScreen.spinnerView.setTranslationY(0f);
                ((SplashRunnable)payload).run();
                return;
            }
            case 12: {
                int initState = SplashScreen.initState;
                ((SplashScreen)((SplashHolder)target).activity).applyUser((UserResult)payload);
                return;
            }
            case 13: {
                int initState = SplashScreen.initState;
                SplashScreen splashScreen = (SplashScreen)((SplashHolder)target).activity;
                // resetState runs first, on every path; with no connected active network the type
                // is 1 whatever the message says.
                splashScreen.resetState();
                NetworkInfo networkInfo0 = ((ConnectivityManager)MyApplication.instance.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                if(networkInfo0 != null && networkInfo0.isConnected()) {
                    String errorMessage = (String)payload;
                    String message = errorMessage != null ? errorMessage.toLowerCase() : "";
                    // Checks run in order. Timeout phrases give 3; server text or codes 500, 502,
                    // 503 and 504 give 2; parsing or JSON text gives 4; resolve, address, network
                    // or connect text gives 1; anything else, including a null message, gives 5.
                    // Order settles overlaps: "connect timed out" gives 3 before the connect test
                    // is reached, and "network wait exceeded" gives 3, not 1.
                    errorType = !message.contains("timeout") && !message.contains("timed out") && !message.contains("connect timed") && !message.contains("network wait exceeded") ? (message.contains("response not successful") || message.contains("server") || message.contains("500") || message.contains("502") || message.contains("503") || message.contains("504") ? 2 : (message.contains("parsing") || message.contains("json") || message.contains("parse") ? 4 : (message.contains("unable to resolve") || message.contains("no address") || message.contains("network") || message.contains("connect") ? 1 : 5))) : 3;
                }
                else {
                    errorType = 1;
                }

                splashScreen.showError(errorType);
                return;
            }
            case 14: {
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity)((ViewHolderTarget)target).owner;
                int initState = SubscriptionActivity.initState;
                if(!subscriptionActivity.isFinishing() && !subscriptionActivity.isDestroyed()) {
                    subscriptionActivity.applyUser((UserResult)payload);
                    subscriptionActivity.refreshPlans();
                }

                return;
            }
            case 15: {
                SubscriptionActivity subscriptionActivity1 = (SubscriptionActivity)((SubscriptionHolder)target).activity;
                subscriptionActivity1.loadingView.start();
                subscriptionActivity1.loadingView.setVisibility(8);
                subscriptionActivity1.statusView.hide();
                subscriptionActivity1.plansView.setVisibility(0);
                subscriptionActivity1.footerView.setVisibility(0);
                subscriptionActivity1.buttonView.setVisibility(0);
                SubscriptionAdapter subscriptionAdapter0 = subscriptionActivity1.adapter;
                List plans = (List)payload;
                // The adapter holds the payload list itself, not a copy.
                subscriptionAdapter0.plans = plans;
                // Finds the first popular plan. If one is found, it becomes selectedIndex and the
                // listener, when set, selects it; if not, selectedIndex keeps its old value. Flags
                // false, true, true give index 1, and an empty list selects nothing.
                // notifyDataSetChanged runs on both paths.
                int index = 0;
                while(true) {
                    if(index >= plans.size()) {
                        subscriptionAdapter0.notifyDataSetChanged();
                        return;
                    }

                    if(((SubscriptionPlan)plans.get(index)).popular) {
                        break;
                    }

                    ++index;
                }

                subscriptionAdapter0.selectedIndex = index;
                SubscriptionActivity subscriptionActivity2 = (SubscriptionActivity)subscriptionAdapter0.listener;
                if(subscriptionActivity2 != null) {
                    subscriptionActivity2.selectPlan((SubscriptionPlan)plans.get(index));
                }

                subscriptionAdapter0.notifyDataSetChanged();
                return;
            }
            case 16: {
                IOException exception = (IOException)payload;
                boolean unknownHost = exception instanceof UnknownHostException;
                SubscriptionActivity subscriptionActivity3 = (SubscriptionActivity)((SubscriptionHolder)target).activity;
                // Narrower than kind 4: only UnknownHostException gives 1 and
                // SocketTimeoutException gives 4. Every other IOException, ConnectException
                // included, gives 5.
                if(unknownHost) {
                    int initState = SubscriptionActivity.initState;
                    subscriptionActivity3.showError(1);
                    return;
                }

                if(exception instanceof SocketTimeoutException) {
                    int initState = SubscriptionActivity.initState;
                    subscriptionActivity3.showError(4);
                    return;
                }

                int initState = SubscriptionActivity.initState;
                subscriptionActivity3.showError(5);
                return;
            }
            case 17: {
                int initState = TopUsersActivity.initState;
                TopUsersActivity topUsersActivity0 = (TopUsersActivity)((ViewHolderTarget)target).owner;
                if(topUsersActivity0.canUpdate()) {
                    topUsersActivity0.applyUser((UserResult)payload);
                    topUsersActivity0.refreshList();
                }

                return;
            }
            case 18: {
                TopUsersActivity topUsersActivity1 = (TopUsersActivity)((AdListenerHolder)target).activity;
                topUsersActivity1.refreshLayout.setRefreshing(false);
                String message = ((IOException)payload).getMessage() != null ? ((IOException)payload).getMessage().toLowerCase() : "";
                // Classifies by message only. "unable to resolve host" or "network is unreachable"
                // give 1; otherwise "timeout" or "timed out" give 4; otherwise 5. A null message
                // becomes empty and gives 5. The spinner is stopped first, and no canUpdate check
                // applies.
                int errorCode = !message.contains("unable to resolve host") && !message.contains("network is unreachable") ? ((message.contains("timeout") || message.contains("timed out") ? 4 : 5)) : 1;
                topUsersActivity1.showError(errorCode);
                return;
            }
            case 19: {
                int initState = TopUsersActivity.initState;
                TopUsersActivity topUsersActivity2 = (TopUsersActivity)((AdListenerHolder)target).activity;
                if(topUsersActivity2.canUpdate()) {
                    topUsersActivity2.refreshLayout.setRefreshing(false);
                    topUsersActivity2.loadingView.setVisibility(8);
                    topUsersActivity2.statusView.hide();
                    TopUsersAdapter topUsersAdapter0 = topUsersActivity2.adapter;
                    // The list is cleared and refilled in place, so the adapter keeps its own list
                    // instance instead of holding the payload.
                    topUsersAdapter0.users.clear();
                    topUsersAdapter0.users.addAll((ArrayList)payload);
                    topUsersAdapter0.notifyDataSetChanged();
                }

                return;
            }
            case 20: {
                int initState = VideoPlayerActivity.initState;
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity)((VideoHolder)target).activity;
                videoPlayerActivity.applyUser((UserResult)payload);
                videoPlayerActivity.refresh();
                return;
            }
            case 21: {
                int initState = WatchedActivity.initState;
                WatchedActivity watchedActivity = (WatchedActivity)((ViewHolderTarget)target).owner;
                if(watchedActivity.canUpdate()) {
                    watchedActivity.applyUser((UserResult)payload);
                    watchedActivity.refreshList();
                }

                return;
            }
            case 22: {
                MediaPlayerHolder mediaPlayerHolder = (MediaPlayerHolder)target;
                // The payload becomes the timeline only while mediaSource is null, yet the
                // duration, seekability and live test after it read the payload in both cases.
                // Live means not yet ready with a payload duration of -9223372036854775807L, the
                // same value the replacement TimeHolder is built with. Mode is then 7 when live,
                // otherwise 1.
                TimelineHolder time0 = ((MediaPlayerHolder)target).mediaSource == null ? ((TimelineHolder)payload) : new TimeHolder(-9223372036854775807L);
                mediaPlayerHolder.timeline = time0;
                ((MediaPlayerHolder)target).contentPosition = ((TimelineHolder)payload).getDurationUs();
                ((MediaPlayerHolder)target).isLive = !((MediaPlayerHolder)target).ready && ((TimelineHolder)payload).getDurationUs() == -9223372036854775807L;
                ((MediaPlayerHolder)target).mode = ((MediaPlayerHolder)target).isLive ? 7 : 1;
                ((MediaPlayerHolder)target).controller.update(((MediaPlayerHolder)target).contentPosition, ((TimelineHolder)payload).isSeekable(), ((MediaPlayerHolder)target).isLive);
                if(!((MediaPlayerHolder)target).started) {
                    ((MediaPlayerHolder)target).refreshPlayback();
                }

                return;
            }
            // The event is recycled right after dispatch, so it must not be kept or touched once
            // this branch returns.
            case 23: {
                ((WebView)target).dispatchTouchEvent((MotionEvent)payload);
                ((MotionEvent)payload).recycle();
                return;
            }
            case 24: {
                WebViewHolder webViewHolder = ((WebViewOwner)target).holder;
                WebView webView0 = webViewHolder.webView;
                // Skipped when the holder has no WebView. A non-empty info.script runs as given.
                // Otherwise the built-in script gathers the src of each video element beginning
                // with http, joined by '|', or returns an empty string. The result goes to a
                // JavascriptCallback with the holder, the WebView and the payload string.
                if(webView0 != null) {
                    webView0.evaluateJavascript((webViewHolder.info.script == null || webViewHolder.info.script.isEmpty() ? "(function(){var vids=document.querySelectorAll(\'video\');var urls=[];for(var i=0;i<vids.length;i++){  var src=vids[i].src||vids[i].getAttribute(\'src\')||\'\';  if(src&&src.startsWith(\'http\'))urls.push(src);}return urls.length>0?urls.join(\'|\'):\'\';})()" : webViewHolder.info.script), new JavascriptCallback(webViewHolder, 1, webView0, ((String)payload), 0));
                }

                return;
            }
            case 25: {
                SettingsFragment settingsFragment = (SettingsFragment)((ViewHolderTarget)target).owner;
                if(settingsFragment.isAdded()) {
                    UserResult userResult1 = (UserResult)payload;
                    // TextUtils.isEmpty is true for null and for empty, so a missing result or
                    // base URL shows error type 2. Otherwise the URL is stored before both
                    // refreshes.
                    if(userResult1 != null && !TextUtils.isEmpty(userResult1.baseUrl)) {
                        settingsFragment.baseUrl = userResult1.baseUrl;
                        settingsFragment.refreshSettings();
                        settingsFragment.refreshUi();
                    }
                    else {
                        settingsFragment.showError(2);
                    }
                }

                return;
            }
            case 26: {
                WatchedFragment watchedFragment = (WatchedFragment)((ViewHolderTarget)target).owner;
                if(watchedFragment.isReady()) {
                    watchedFragment.applyResult((UserResult)payload);
                    // The count is read after applyResult has run.
                    watchedFragment.showWatched(watchedFragment.adapter.getCount());
                }

                return;
            }
            case 27: {
                NewsFragment newsFragment = (NewsFragment)((ViewHolderTarget)target).owner;
                if(newsFragment.isAdded()) {
                    UserResult userResult2 = (UserResult)payload;
                    // Same test as kind 25, loading news instead of refreshing settings.
                    if(userResult2 != null && !TextUtils.isEmpty(userResult2.baseUrl)) {
                        newsFragment.baseUrl = userResult2.baseUrl;
                        newsFragment.loadNews();
                    }
                    else {
                        newsFragment.showError(2);
                    }
                }

                return;
            }
            case 28: {
                ((NewsFragment)((DialogHolder)target).fragment).showContent((String)payload);
                return;
            }
            // The flag is set before countDown. CountDownLatch orders actions before countDown
            // ahead of those after await returns, so a waiting thread released by this call sees
            // true.
            default: {
                ((AtomicBoolean)target).set(true);
                ((CountDownLatch)payload).countDown();
                return;
            }
        }

    }
}

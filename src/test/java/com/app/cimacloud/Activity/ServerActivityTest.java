/*
 * Tests that ServerActivity builds its list of servers from a movie's links, following the parsed
 * settings, and what it shows when the backend cannot be reached. The first two tests put a config
 * whose base_url points at a closed local port and a settings JSON into MyApplication, then build
 * the Activity directly. The other tests start a StandInServer and drive the Activity with
 * AppDriver, following direct links, embed pages, WebView resolution and a retry after a failed
 * embed. The server is stopped after each test.
 */
package com.app.cimacloud.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import com.app.cimacloud.Models.Model_Server;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.ServerInfo;
import ads.UserResult;
import standin.AppDriver;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    /**
     * Port of a socket opened and closed again in startMovie, so nothing is listening there when
     * the app connects.
     */
    private int closedPort;

    /**
     * Sets the config and settings on the shared Application before the Activity is built, because
     * setup() runs onCreate, which reads them; item_id 42 and item_type movie select the movie
     * request.
     */
    private ServerActivity startMovie(String settings) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.appConfig = UserResult.parse(new JSONObject().put("base_url", "http://127.0.0.1:" + closedPort + "/"));
        app.serverInfo = ServerInfo.parse(new JSONObject(settings));
        Intent intent = new Intent(app, ServerActivity.class).putExtra("item_id", "42").putExtra("item_type", "movie");
        return Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
    }

    @Test
    public void linksFollowTheSettingsRules() throws Exception {
        // The JSON unescapes to the regexes cdn\.test and sw\.test; links matching the primary one
        // are named with primary_label, and the sw pattern is listed as disabled.
        ServerActivity activity = startMovie("{\"primary_pattern\":\"cdn\\\\.test\",\"primary_label\":\"Main\","
                + "\"patterns\":{\"sw\":\"sw\\\\.test\"},\"disabled\":[\"sw\"]}");
        // Four links: a primary link padded with spaces, a disabled sw link, one matching no
        // pattern, and an empty one.
        JSONArray links = new JSONArray("[{\"link\":\" https://cdn.test/a.mp4 \"},{\"link\":\"https://sw.test/e/1\"},"
                + "{\"link\":\"https://other.test/x\"},{\"link\":\"\"}]");

        // Only the trimmed primary link survives, named with the server prefix plus "Main";
        // nothing is queued for later embed resolution.
        ArrayList<Model_Server> servers = ServerActivity.extractServers(activity, links, "n1", "p1", "o1");
        assertEquals(1, servers.size());
        assertEquals("https://cdn.test/a.mp4", servers.get(0).getLink());
        assertEquals(activity.getString(R.string.server) + "Main", servers.get(0).getName());
        assertFalse(activity.embedsPending.get());
        // When every link is dropped, the result is null rather than an empty list.
        assertNull(ServerActivity.extractServers(activity, new JSONArray("[{\"link\":\"https://sw.test/e/2\"}]"), null, null, null));
    }

    @Test
    public void movieServersRequestThatCannotConnectShowsNoConnection() throws Exception {
        ServerActivity activity = startMovie("{}");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The platform reports the link properties (no private DNS) to the registered callback.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLinkPropertiesChanged(cm.getActiveNetwork(), new LinkProperties());
        }
        // Runs the tasks posted to the main looper, so the servers request is made before its URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:" + closedPort + "/v1.3/api/movie/42/servers",
                activity.currentRequest.call.request().url().toString());

        // The failure arrives asynchronously, so this polls up to 100 times every 50 ms (about 5 s
        // of real time), idling the looper each time, until the status view appears.
        for (int i = 0; i < 100 && activity.statusView.view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.statusView.view.getVisibility());
        assertEquals(app.getString(R.string.no_connection),
                ((TextView) activity.findViewById(R.id.status_message)).getText().toString());
        assertTrue(activity.progressBar.getVisibility() != View.VISIBLE);
    }

    /**
     * Started by startStandInMovie and stopped after each test by stopServer; null in tests that
     * never start it.
     */
    private StandInServer server;
    /**
     * Prints nothing; its constructor clears the app's singletons so they don't carry over between
     * tests.
     */
    private final AppDriver driver = new AppDriver(null);

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** ServerActivity for the stand-in's movie id, once its direct server shows. */
    private ServerActivity startStandInMovie(String id) throws Exception {
        server = AppDriver.startServer();
        // AppDriver starts the Activity and runs the looper, telling the network callbacks the
        // link properties.
        driver.start(ServerActivity.class, "item_type", "movie", "item_id", id);
        ServerActivity activity = (ServerActivity) driver.current();
        // Waits up to 10 s of real time for at least the direct server, then returns the Activity.
        assertTrue(driver.runUntil(() -> !activity.servers.isEmpty(), 10000));
        return activity;
    }

    @Test
    public void embedPageWithAMediaUrlAppendsItsServer() throws Exception {
        // Movie 2 has a direct link and an embed page whose HTML holds a media URL; the embed's
        // M3U8 server is appended after the direct one.
        ServerActivity activity = startStandInMovie("2");
        assertTrue(driver.runUntil(() -> activity.servers.size() == 2, 10000));
        assertEquals(server.base + "/media/harbour-lights.mp4", activity.servers.get(0).getLink());
        assertEquals(server.base + "/media/harbour-lights-720.m3u8", activity.servers.get(1).getLink());
        assertEquals("M3U8", activity.servers.get(1).getName());
    }

    @Test
    public void embedPageWhoseMediaOnlyAScriptSetsIsResolvedInAWebView() throws Exception {
        ServerActivity activity = startStandInMovie("3");
        assertTrue(driver.runUntil(() -> !activity.webViewHolders.isEmpty(), 10000));
        // Robolectric does not run pages, so the test plays the WebView's part by hand.
        WebView webView = activity.webViewHolders.get(0).holder.webView;
        assertEquals(server.base + "/embed/paper-moon", shadowOf(webView).getLastLoadedUrl());
        // The embed page is loaded with the backend base as its Referer header.
        assertEquals(server.base, shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));

        // Calling onPageFinished makes the Activity evaluate JavaScript; the next line waits up to
        // 1 s for it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.base + "/embed/paper-moon");
        driver.runUntil(() -> shadowOf(webView).getLastEvaluatedJavascriptCallback() != null, 1000);
        // The value is passed JSON-quoted, as evaluateJavascript returns a string; the resolved
        // server takes the title "Paper Moon".
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + server.base + "/media/paper-moon.m3u8\"");
        assertTrue(driver.runUntil(() -> activity.servers.size() == 2, 1000));
        assertEquals(server.base + "/media/paper-moon.m3u8", activity.servers.get(1).getLink());
        assertEquals("Paper Moon", activity.servers.get(1).getName());
    }

    @Test
    public void failedEmbedIsResolvedAgainWhenTheNetworkReturns() throws Exception {
        // For movie 4 the embed fails: one server is kept, the embed is recorded as failed and a
        // network callback is registered.
        ServerActivity activity = startStandInMovie("4");
        assertTrue(driver.runUntil(() -> activity.retryCallback != null, 10000));
        assertEquals(1, activity.servers.size());
        assertEquals(1, activity.failedEmbeds.size());

        // Acts as if the network came back; the failed embed is fetched again, appended and
        // removed from failedEmbeds.
        activity.retryCallback.onAvailable(null);
        assertTrue(driver.runUntil(() -> activity.servers.size() == 2, 10000));
        assertEquals(server.base + "/media/cold-spring-480.mp4", activity.servers.get(1).getLink());
        assertTrue(activity.failedEmbeds.isEmpty());
    }
}

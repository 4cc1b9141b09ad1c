package com.app.cimacloud.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.ServerInfo;
import ads.UserResult;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    @Test
    public void movieServersRequestThatCannotConnectShowsNoConnection() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.appConfig = UserResult.parse(new JSONObject().put("base_url", "http://127.0.0.1:" + closedPort + "/"));
        app.serverInfo = ServerInfo.parse(new JSONObject());

        Intent intent = new Intent(app, ServerActivity.class).putExtra("item_id", "42").putExtra("item_type", "movie");
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
        // The platform reports the link properties (no private DNS) to the registered callback.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLinkPropertiesChanged(cm.getActiveNetwork(), new LinkProperties());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:" + closedPort + "/v1.3/api/movie/42/servers",
                activity.currentRequest.call.request().url().toString());

        for (int i = 0; i < 100 && activity.statusView.view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.statusView.view.getVisibility());
        assertEquals(app.getString(R.string.no_connection),
                ((TextView) activity.findViewById(R.id.status_message)).getText().toString());
        assertTrue(activity.progressBar.getVisibility() != View.VISIBLE);
    }
}

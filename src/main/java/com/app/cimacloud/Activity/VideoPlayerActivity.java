/*
 * Attaches a media controller, uses the name extra as the title when present, and requests the
 * config through a VideoHolder. applyUser sets the API base URL. refresh plays the uri extra and
 * sends the referer extra as a Referer header when it is non-empty. It does nothing when the
 * screen is closing or no uri was passed.
 */
package com.app.cimacloud.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import ads.UserResult;
import app.api.ApiClient;
import base.BaseActivity;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import java.util.HashMap;

import player.VideoHolder;

/**
 * Plays the stream of the extras "uri" (with "referer" sent as Referer) under the title "name",
 * once the config (DispatchTask 20) has come.
 */
public class VideoPlayerActivity extends BaseActivity {
    public static int initState;

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String name = getIntent().getStringExtra("name");
        if (name != null) setTitle(name);
        MyApplication.instance.fetchConfig(new VideoHolder(this));
    }

    public void applyUser(UserResult config) {
        ApiClient.setBaseUrl(config.baseUrl);
    }

    public void refresh() {
        if (isFinishing() || isDestroyed()) return;
        String uri = getIntent().getStringExtra("uri");
        if (uri == null) return;
        HashMap<String, String> headers = new HashMap<>();
        String referer = getIntent().getStringExtra("referer");
        // An empty or missing referer is left out rather than sent as an empty header.
        if (referer != null && !referer.isEmpty()) headers.put("Referer", referer);
        // The header map is passed with this one URI and applies to its playback only.
        videoView.setVideoURI(Uri.parse(uri), headers);
        videoView.start();
    }
}

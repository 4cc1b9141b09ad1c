/*
 * Displays the text extra and searches it with Android's WEB_URL pattern. Only the first match
 * becomes a pressable link; with no match the link view is hidden. Pressing shrinks the link for
 * 120 ms and then runs DispatchRunnable 14. showUrl opens a url in whichever app handles
 * ACTION_VIEW.
 */
package com.app.cimacloud.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.obretec.task.DispatchRunnable;
import base.BaseActivity;

import com.app.cimacloud.R;

import java.util.regex.Matcher;

import ui.MessageHelper;

/**
 * Shows one news text (extra "text"); its first web link is offered below it and, once pressed,
 * opened through DispatchRunnable 14 and DispatchTask 9.
 */
public class ShowNewsActivity extends BaseActivity {
    public static int initState;
    public static int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_news);
        String text = getIntent().getStringExtra("text");
        ((TextView) findViewById(R.id.news_text)).setText(text);
        TextView link = findViewById(R.id.news_link);
        // A missing extra is matched as an empty string, which finds nothing and hides the link.
        Matcher matcher = Patterns.WEB_URL.matcher(text != null ? text : "");
        if (!matcher.find()) {
            link.setVisibility(View.GONE);
            return;
        }
        String url = matcher.group();
        link.setText(url);
        link.setOnClickListener(v -> v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(120L)
                .withEndAction(new DispatchRunnable(this, v, url, 14)).start());
    }

    public void showUrl(String url) {
        if (!url.contains("://")) url = "http://" + url;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no installed app can open the url, the generic error text is shown instead of
            // letting the exception end the activity.
            MessageHelper.show(this, 2, getString(R.string.error_unknown));
        }
    }
}

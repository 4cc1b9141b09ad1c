/*
 * Wires four tab buttons that switch DelegatingHandler's fragment by index. Tab 0 is shown only on
 * a fresh start, since a restored instance gets its fragments back from saved state. The about
 * dialog shows the config's exitUrl as a link and hides it when the URL is absent or empty. The
 * link and the close button both shrink through press first, then hand off to a DispatchRunnable.
 */
package com.app.cimacloud.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.DelegatingHandler;
import ads.UserResult;
import app.obretec.task.DispatchRunnable;
import base.BaseActivity;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

/**
 * Hosts the four tabs (DelegatingHandler.showFragment) and the about dialog, whose link and
 * close button answer through DispatchRunnable 12 and 13.
 */
public class MainActivity extends BaseActivity {
    public static int requestCode;

    public DelegatingHandler tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout containerRelativeLayout = findViewById(R.id.tab_container);
        tabs = new DelegatingHandler(containerRelativeLayout, getSupportFragmentManager());
        int[] buttons = {R.id.tab_home, R.id.tab_news, R.id.tab_watched, R.id.tab_settings};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into an effectively final local so that each lambda captures its own index, 0
            // to 3.
            int tab = i;
            findViewById(buttons[i]).setOnClickListener(v -> tabs.showFragment(tab));
        }
        findViewById(R.id.about_view).setOnClickListener(v -> showAbout());
        if (savedInstanceState == null) tabs.showFragment(0);
    }

    public void showAbout() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_about);
        TextView link = dialog.findViewById(R.id.about_link);
        UserResult config = MyApplication.instance.appConfig;
        // Before any config has arrived there is no url, so the link is hidden.
        String url = config != null ? config.exitUrl : null;
        if (url == null || url.isEmpty()) {
            link.setVisibility(View.GONE);
        } else {
            link.setText(url);
            link.setOnClickListener(v -> press(v, new DispatchRunnable(this, v, url, 12)));
        }
        View close = dialog.findViewById(R.id.about_close);
        close.setOnClickListener(v -> press(v, new DispatchRunnable(this, v, dialog, 13)));
        dialog.show();
    }

    /** Shrinks the pressed view; the follow-up grows it back and acts. */
    public void press(View view, Runnable followUp) {
        // The follow-up runs only when the 100 ms shrink to 90% ends, so the action waits for the
        // animation.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).withEndAction(followUp).start();
    }
}

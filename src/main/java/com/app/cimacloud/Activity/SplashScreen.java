/*
 * start runs intro step 0 of SplashRunnable through DispatchTask 11 and asks the application for
 * the config with a SplashHolder; the retry button calls start again. applyUser sets the API base
 * URL. When a logged-in user with a token is stored, it logs in again with that token and a new
 * DelegatingHandler as the answer; otherwise it goes straight to MainActivity. showError shows the
 * error text and runs step 1 of SplashRunnable.
 */
package com.app.cimacloud.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ads.DelegatingHandler;
import ads.UserResult;
import app.api.ApiClient;
import app.dispatch.DispatchTask;
import app.dispatch.SplashRunnable;
import base.BaseActivity;

import com.app.cimacloud.Models.User;
import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import screens.ScreenUtil;
import screens.SplashHolder;

/**
 * Launcher. Shows the intro while it asks for the app config (SplashHolder: DispatchTask 12 or
 * 13), applies it, silently logs a stored user in again (DelegatingHandler answers), and goes on
 * to MainActivity.
 */
public class SplashScreen extends BaseActivity {
    public static int initState;

    public View logoView;
    public View taglineView;
    public View spinnerView;
    public View footerView;
    public View contentView;
    public TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoView = findViewById(R.id.logo_view);
        taglineView = findViewById(R.id.tagline_view);
        spinnerView = findViewById(R.id.spinner_view);
        footerView = findViewById(R.id.footer_view);
        contentView = findViewById(R.id.content_view);
        errorView = findViewById(R.id.error_text);
        findViewById(R.id.retry_button).setOnClickListener(v -> start());
        start();
    }

    public void start() {
        // run is called directly, so the intro step happens synchronously on the calling thread
        // rather than being posted.
        new DispatchTask(11, this, new SplashRunnable(this, 0)).run();
        MyApplication.instance.fetchConfig(new SplashHolder(this));
    }

    public void applyUser(UserResult config) {
        // The config can arrive after the user has left the splash. A finishing or destroyed
        // screen ignores it, so no login starts and no MainActivity opens.
        if (isFinishing() || isDestroyed()) return;
        ApiClient.setBaseUrl(config.baseUrl);
        DelegatingHandler users = DelegatingHandler.getInstance(this);
        User user = users.getUser();
        // All three checks must pass; a stored user without a token skips the login and proceeds.
        if (users.isLoggedIn() && user != null && user.getToken() != null) {
            ApiClient.getInstance(this).loginWithGoogle(user.getToken(), new DelegatingHandler(this, users));
        } else {
            proceed();
        }
    }

    public void resetState() {
        spinnerView.setVisibility(View.GONE);
    }

    /** 1 no connection, 2 server, 3 timeout, 4 a config that could not be read, 5 unknown. */
    public void showError(int type) {
        if (isFinishing() || isDestroyed()) return;
        // Type 4 uses its own parse text; every other type takes its text from
        // ScreenUtil.errorText.
        errorView.setText(type == 4 ? getString(R.string.error_parse) : ScreenUtil.errorText(this, type));
        new DispatchTask(11, this, new SplashRunnable(this, 1)).run();
    }

    public void proceed() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
}

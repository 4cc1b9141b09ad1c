/*
 * Adds SettingsFragment only on a fresh start, so a recreated activity does not stack a second
 * copy. It asks the application for its config through a ViewHolderTarget of kind 8. applyUser
 * then points ApiClient at the config's base URL and uses the app name as the title when one is
 * given.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;

import ads.UserResult;
import app.api.ApiClient;
import app.dispatch.ViewHolderTarget;
import base.BaseActivity;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import fragments.SettingsFragment;

/** Hosts SettingsFragment; the config (DispatchTask 8) sets the API's base URL and the title. */
public class Settings_Activity extends BaseActivity {
    public static int initState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.child_container, new SettingsFragment()).commit();
        }
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 8));
    }

    public void applyUser(UserResult config) {
        ApiClient.setBaseUrl(config.baseUrl);
        if (config.appName != null) setTitle(config.appName);
    }
}

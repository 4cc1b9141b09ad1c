/*
 * Shows the signed-in user's watched labels in a plain list. onCreate sets up the adapter, shows a
 * loading text as the empty view and asks the application for the config. applyUser stores the
 * base URL, and refreshList uses it to fetch the watched labels with the session cookie, passing
 * either the labels or an error text to show. Without a cookie no request is made and a sign-in
 * message replaces the loading text.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ads.SessionManager;
import ads.UserResult;
import app.dispatch.ViewHolderTarget;
import base.BaseActivity;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import java.util.ArrayList;

import screens.ScreenUtil;

/**
 * The signed-in user's watched list (GET watched with the session Cookie), loaded once the config
 * (DispatchTask 21) gives the base URL.
 */
public class WatchedActivity extends BaseActivity {
    public static int initState;

    public String baseUrl;
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setText(R.string.loading);
        // The empty view carries the status text: loading at first, later the empty-list or error
        // text passed to show.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 21));
    }

    /**
     * Guards late network callbacks, so the views of a finishing or destroyed activity are left
     * untouched.
     */
    public boolean canUpdate() {
        return !isFinishing() && !isDestroyed();
    }

    public void applyUser(UserResult config) {
        baseUrl = config.baseUrl;
    }

    public void refreshList() {
        String cookie = SessionManager.getInstance(this).getSessionCookie();
        if (cookie == null) {
            emptyView.setText(R.string.sign_in_required);
            return;
        }
        ScreenUtil.getLabels(baseUrl, "watched", cookie, new ScreenUtil.LabelsCallback() {
            @Override
            public void onLabels(ArrayList<String> labels) {
                show(labels, getString(R.string.list_empty));
            }

            @Override
            public void onError(int type) {
                show(new ArrayList<>(), ScreenUtil.errorText(WatchedActivity.this, type));
            }
        });
    }

    public void show(ArrayList<String> items, String emptyText) {
        if (!canUpdate()) return;
        // Clearing before addAll makes a second refresh replace the list instead of appending to
        // it.
        adapter.clear();
        adapter.addAll(items);
        emptyView.setText(emptyText);
    }
}

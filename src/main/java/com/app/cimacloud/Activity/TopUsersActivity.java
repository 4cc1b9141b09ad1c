/*
 * Sets up the users list and asks for the config through a ViewHolderTarget of kind 17, whose
 * applyUser stores the base URL. refreshList hides the status view, starts the full loading view
 * only while the adapter has no users, and fetches top_users with an AdListenerHolder as the
 * answer. showError hides the loading view and offers refreshList as a retry, unless the screen is
 * closing.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TopUsersAdapter;
import ads.UserResult;
import app.dispatch.ViewHolderTarget;
import base.BaseActivity;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import listeners.AdListenerHolder;
import resolver.StatusViewHolder;
import screens.ProgressView;
import screens.ScreenUtil;

/**
 * Lists the top users (GET top_users, answered through AdListenerHolder: DispatchTask 19 or 18)
 * once the config (DispatchTask 17) gives the base URL; the refresh button loads it again.
 */
public class TopUsersActivity extends BaseActivity {
    public static int initState;

    public String baseUrl;
    public TopUsersAdapter adapter;
    public ProgressView refreshLayout;
    public ProgressView loadingView;
    public StatusViewHolder statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_users);
        refreshLayout = findViewById(R.id.refresh_view);
        loadingView = findViewById(R.id.loading_view);
        statusView = new StatusViewHolder(findViewById(R.id.include_status_layout), this);
        adapter = new TopUsersAdapter();
        RecyclerView list = findViewById(R.id.users_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.refresh_button).setOnClickListener(v -> {
            // Taps are ignored until the config has supplied a base URL, so no request goes out
            // with a null URL.
            if (baseUrl == null) return;
            // A manual refresh always shows the refresh indicator, while the full loading view
            // appears only for an empty list.
            refreshLayout.setRefreshing(true);
            refreshList();
        });
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 17));
    }

    public boolean canUpdate() {
        return !isFinishing() && !isDestroyed();
    }

    public void applyUser(UserResult config) {
        baseUrl = config.baseUrl;
    }

    public void refreshList() {
        statusView.hide();
        // When rows are already listed, the loading view is not started and only the refresh
        // indicator shows.
        if (adapter.users.isEmpty()) loadingView.start();
        ScreenUtil.get(baseUrl, "top_users", null, new AdListenerHolder(this, AdListenerHolder.TOP_USERS));
    }

    public void showError(int type) {
        if (!canUpdate()) return;
        loadingView.setVisibility(View.GONE);
        statusView.show(type, this::refreshList);
    }
}

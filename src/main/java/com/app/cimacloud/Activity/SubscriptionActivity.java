/*
 * Sets up an empty plan adapter and asks for the config through a ViewHolderTarget of kind 14;
 * applyUser only stores the base URL. refreshPlans hides the status view, starts the progress
 * view, and fetches plans from that URL with a SubscriptionHolder as the answer. selectPlan
 * records the chosen plan and writes its name and price into the footer, and subscribe shows a
 * message for the selected plan. On error, the content views are hidden and the status view offers
 * refreshPlans as a retry.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SubscriptionAdapter;
import ads.UserResult;
import app.dispatch.ViewHolderTarget;
import base.BaseActivity;

import com.app.cimacloud.Models.SubscriptionPlan;
import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import java.util.ArrayList;

import resolver.StatusViewHolder;
import screens.ProgressView;
import screens.ScreenUtil;
import screens.SubscriptionHolder;
import ui.MessageHelper;

/**
 * Lists the subscription plans (GET plans, answered through SubscriptionHolder: DispatchTask 15
 * or 16) once the config (DispatchTask 14) gives the base URL; the popular plan is preselected.
 */
public class SubscriptionActivity extends BaseActivity {
    public static int initState;

    public String baseUrl;
    public SubscriptionAdapter adapter;
    public ProgressView loadingView;
    public StatusViewHolder statusView;
    public RecyclerView plansView;
    public TextView footerView;
    public View buttonView;
    public SubscriptionPlan selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        loadingView = findViewById(R.id.loading_view);
        statusView = new StatusViewHolder(findViewById(R.id.include_status_layout), this);
        plansView = findViewById(R.id.plans_view);
        footerView = findViewById(R.id.footer_view);
        buttonView = findViewById(R.id.button_view);
        // The adapter starts with no plans.
        adapter = new SubscriptionAdapter(new ArrayList(), this);
        plansView.setLayoutManager(new LinearLayoutManager(this));
        plansView.setAdapter(adapter);
        buttonView.setOnClickListener(v -> subscribe());
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 14));
    }

    public void applyUser(UserResult config) {
        // Until this runs, baseUrl is null, and refreshPlans passes it to ScreenUtil.get as it is.
        baseUrl = config.baseUrl;
    }

    public void refreshPlans() {
        statusView.hide();
        loadingView.start();
        ScreenUtil.get(baseUrl, "plans", null, new SubscriptionHolder(this));
    }

    public void selectPlan(SubscriptionPlan plan) {
        selectedPlan = plan;
        footerView.setText(getString(R.string.plan_selected, plan.name, plan.price));
    }

    public void subscribe() {
        // Does nothing until a plan has been selected.
        if (selectedPlan == null) return;
        MessageHelper.show(this, 4, getString(R.string.plan_selected, selectedPlan.name, selectedPlan.price));
    }

    public void showError(int type) {
        // Leaves the views alone once the screen is closing, since the answer may arrive late.
        if (isFinishing() || isDestroyed()) return;
        loadingView.setVisibility(View.GONE);
        plansView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
        // The retry runs refreshPlans, which hides this status view again and restarts the
        // progress view.
        statusView.show(type, this::refreshPlans);
    }
}

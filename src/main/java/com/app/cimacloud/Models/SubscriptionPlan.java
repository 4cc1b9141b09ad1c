package com.app.cimacloud.Models;

import org.json.JSONObject;

/** One item of the plans list: {"id", "name" (or "title"), "price", "popular"}. */
public class SubscriptionPlan {
    public String id;
    public String name;
    public String price;
    public boolean popular;

    public static SubscriptionPlan parse(JSONObject json) {
        SubscriptionPlan plan = new SubscriptionPlan();
        plan.id = json.optString("id", "");
        plan.name = json.optString("name", json.optString("title", ""));
        plan.price = json.optString("price", "");
        plan.popular = json.optBoolean("popular", false);
        return plan;
    }
}

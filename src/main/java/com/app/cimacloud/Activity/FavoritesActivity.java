/*
 * Lists the ids whose state is true in the static favoriteStates map and opens InfoActivity for a
 * tapped id. The adapter is bound to the static favoritesList itself, so onResume refills that
 * list in place and notifies the adapter instead of creating a new one. The refill runs only while
 * needsReload or favoritesChanged is set, and both flags are cleared afterwards.
 */
package com.app.cimacloud.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import base.BaseActivity;

import com.app.cimacloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The items marked favourite in this session (favoriteStates), rebuilt when they changed or a
 * reload was asked for; an item opens InfoActivity.
 */
public class FavoritesActivity extends BaseActivity {
    public static final ArrayList<String> favoritesList = new ArrayList<>();
    public static final Map<String, Boolean> favoriteStates = new HashMap<>();
    /**
     * Starts true so the first resume fills the list.
     */
    public static boolean needsReload = true;
    public static boolean favoritesChanged;

    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, favoritesList);
        ListView list = findViewById(R.id.list_view);
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, InfoActivity.class).putExtra("item_id", favoritesList.get(position))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload || favoritesChanged) {
            favoritesList.clear();
            for (Map.Entry<String, Boolean> entry : favoriteStates.entrySet()) {
                // Entries set to false are left out. HashMap iteration order is not fixed, so the
                // row order is not fixed either.
                if (entry.getValue()) favoritesList.add(entry.getKey());
            }
            needsReload = false;
            favoritesChanged = false;
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the episode ids from the launching intent, labels those in watchedEpisodeIds, and opens
 * ServerActivity for the tapped id. The ids live in the static episodesCache, so onCreate replaces
 * them only when the intent carries a list. onResume rebuilds the rows every time the screen
 * returns, so newly watched episodes pick up their label.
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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A show's episode ids (extra "episode_ids", kept in episodesCache), watched ones marked; an
 * episode opens ServerActivity. watchedEpisodeIds / watchedMovieIds are filled as items are seen.
 */
public class EpisodesActivity extends BaseActivity {
    public static final ArrayList<String> episodesCache = new ArrayList<>();
    public static final Set<String> watchedEpisodeIds = new HashSet<>();
    public static final Map<String, Boolean> watchedMovieIds = new HashMap<>();

    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ArrayList<String> ids = getIntent().getStringArrayListExtra("episode_ids");
        // Without the extra, the previous cache is kept and the screen shows the ids from the last
        // launch.
        if (ids != null) {
            episodesCache.clear();
            episodesCache.addAll(ids);
        }
        list = findViewById(R.id.list_view);
        list.setEmptyView(findViewById(R.id.empty_view));
        // The row position indexes episodesCache directly, which works because onResume builds the
        // rows from it in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, ServerActivity.class)
                .putExtra("item_type", "episode").putExtra("episode_id", episodesCache.get(position))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> rows = new ArrayList<>();
        // A watched id is shown through the episode_watched format string, with the id as its
        // argument.
        for (String id : episodesCache) rows.add(watchedEpisodeIds.contains(id) ? getString(R.string.episode_watched, id) : id);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}

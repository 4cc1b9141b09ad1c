/*
 * Shows one item's title and lets the user toggle it as a favourite. A toggle first updates local
 * state: the field, the shared FavoritesActivity.favoriteStates map and its favoritesChanged flag.
 * It then refreshes the button and sends favorite or unfavorite through ApiClient, with a
 * RewardListenerHolder carrying this screen and the id as the answer.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiClient;
import base.BaseActivity;

import com.app.cimacloud.R;

import rewards.RewardListenerHolder;

/**
 * One item (extras "item_id", "item_type", "item_name") and its favourite button. A toggle shows
 * at once and is sent to favorite/unfavorite; a failure flips it back (DispatchRunnable 11).
 */
public class InfoActivity extends BaseActivity {
    public static int requestCode;

    public String itemId;
    public String itemType;
    public boolean isFavorite;
    public Button favoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        itemId = getIntent().getStringExtra("item_id");
        itemType = getIntent().getStringExtra("item_type");
        ((TextView) findViewById(R.id.info_title)).setText(getIntent().getStringExtra("item_name"));
        Boolean state = FavoritesActivity.favoriteStates.get(itemId);
        // An id not yet in the map counts as not favourite; the null check avoids unboxing a
        // missing entry.
        isFavorite = state != null && state;
        favoriteButton = findViewById(R.id.favorite_button);
        favoriteButton.setOnClickListener(v -> toggleFavorite());
        refreshFavoriteButton();
    }

    /**
     * Reports whether the screen is still live, for answers that may arrive after it has closed.
     */
    public boolean canUpdateUi() {
        return !isFinishing() && !isDestroyed();
    }

    public void toggleFavorite() {
        isFavorite = !isFavorite;
        FavoritesActivity.favoriteStates.put(itemId, isFavorite);
        // This flag makes FavoritesActivity rebuild its list on its next resume.
        FavoritesActivity.favoritesChanged = true;
        refreshFavoriteButton();
        RewardListenerHolder answer = new RewardListenerHolder(this, itemId, RewardListenerHolder.FAVORITE);
        // The request follows the new state: true sends favorite, false sends unfavorite.
        if (isFavorite) ApiClient.getInstance(this).favorite(itemType, itemId, answer);
        else ApiClient.getInstance(this).unfavorite(itemType, itemId, answer);
    }

    public void refreshFavoriteButton() {
        favoriteButton.setText(isFavorite ? R.string.favorite_remove : R.string.favorite_add);
    }
}

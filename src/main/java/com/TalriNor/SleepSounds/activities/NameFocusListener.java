package com.TalriNor.SleepSounds.activities;

import android.view.View;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.model.Favorite;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;

/**
 * Keeps the name typed into a row once its field loses focus: the unsaved mix is stored as a new
 * favorite that is then the one playing, a stored favorite is renamed. An empty name is ignored.
 */
public class NameFocusListener implements View.OnFocusChangeListener {

    public final FavoritesActivity.FavoriteAdapter adapter;
    public final FavoritesActivity.FavoriteAdapter.FavoriteViewHolder holder;
    public final Favorite favorite;
    public final int position;

    public NameFocusListener (FavoritesActivity.FavoriteAdapter adapter, FavoritesActivity.FavoriteAdapter.FavoriteViewHolder holder, Favorite favorite, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.favorite = favorite;
        this.position = position;
    }

    @Override
    public void onFocusChange (View v, boolean hasFocus) {
        String name = holder.nameField.getText().toString();
        if (hasFocus || name.isEmpty()) {
            return;
        }
        boolean stored = favorite.getId() != null;
        favorite.name = name;
        favorite.save();
        if (!stored) {
            MediaPlayerService service = adapter.getActivity().mediaPlayerService;
            for (Noise noise : service.selectedNoises) {
                new Noise(noise.name, noise.iconResId, noise.soundResId, noise.volume, favorite.uniqueId).save();
            }
            service.currentFavoriteId = favorite.uniqueId;
            holder.playButton.setImageResource(R.drawable.nav_stop);
        }
    }
}

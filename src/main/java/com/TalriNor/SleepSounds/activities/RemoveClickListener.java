package com.TalriNor.SleepSounds.activities;

import android.view.View;

import com.TalriNor.SleepSounds.model.Favorite;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;
import com.orm.SugarRecord;

/**
 * Deletes a favorite with its stored noises and drops its row. If it was playing, its sounds go
 * on as an unsaved mix.
 */
public class RemoveClickListener implements View.OnClickListener {

    public final FavoritesActivity.FavoriteAdapter adapter;
    public final Favorite favorite;
    public final FavoritesActivity.FavoriteAdapter.FavoriteViewHolder holder;
    public final int position;

    public RemoveClickListener (FavoritesActivity.FavoriteAdapter adapter, Favorite favorite, FavoritesActivity.FavoriteAdapter.FavoriteViewHolder holder, int position) {
        this.adapter = adapter;
        this.favorite = favorite;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick (View v) {
        // A name being typed is kept first, so that a removed row is not stored when it goes.
        adapter.getActivity().recyclerView.clearFocus();
        SugarRecord.deleteAll(Noise.class, "favorite_id = ?", favorite.uniqueId);
        favorite.delete();
        MediaPlayerService service = adapter.getActivity().mediaPlayerService;
        if (favorite.uniqueId.equals(service.currentFavoriteId)) {
            service.currentFavoriteId = null;
        }
        // The row's place now: rows above it may have been removed since it was bound.
        int row = holder.getAdapterPosition();
        adapter.favorites.remove(row);
        adapter.notifyItemRemoved(row);
    }
}

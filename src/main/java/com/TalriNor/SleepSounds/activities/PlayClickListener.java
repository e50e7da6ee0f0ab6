package com.TalriNor.SleepSounds.activities;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.TalriNor.SleepSounds.model.Favorite;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;
import com.orm.SugarRecord;

/**
 * A favorite's play button: stops the favorite that is playing, or plays this one in place of
 * whatever plays.
 */
public class PlayClickListener implements View.OnClickListener {

    public final FavoritesActivity.FavoriteAdapter adapter;
    public final Favorite favorite;

    public PlayClickListener (FavoritesActivity.FavoriteAdapter adapter, Favorite favorite) {
        this.adapter = adapter;
        this.favorite = favorite;
    }

    @Override
    public void onClick (View v) {
        FavoritesActivity activity = adapter.getActivity();
        // A name being typed is kept first, with the mix it names.
        activity.recyclerView.clearFocus();
        MediaPlayerService service = activity.mediaPlayerService;
        if (favorite.uniqueId.equals(service.currentFavoriteId)) {
            service.stopAll();
        } else {
            service.playFavorite(favorite.uniqueId, SugarRecord.find(Noise.class, "favorite_id = ?", favorite.uniqueId));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("favorite_play"));
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Holds the live players of the current mix, made by start and released by stop or stopAll, and
 * MediaPlayerService drives it while keeping its own list of selected noises in step. Pause and
 * resume act on every held player at once, so the map is the only record of what is sounding.
 */
package com.TalriNor.SleepSounds.services;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * One looping MediaPlayer per playing sound, keyed by its soundResId.
 */
public class PlayerManager {
    public final Map<Integer, MediaPlayer> players = new HashMap<>();

    /** Volume runs from 0 to 1. */
    public void start(Context context, int soundResId, float volume) {
        MediaPlayer player = MediaPlayer.create(context, soundResId);
        player.setLooping(true);
        player.setVolume(volume, volume);
        player.start();
        players.put(soundResId, player);
    }

    public void stop(int soundResId) {
        // Removing before stopping means a sound that is not held is a no-op, and a released
        // player never stays in the map.
        MediaPlayer player = players.remove(soundResId);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public void stopAll() {
        for (MediaPlayer player : players.values()) {
            player.stop();
            player.release();
        }
        players.clear();
    }

    public void pause() {
        for (MediaPlayer player : players.values()) {
            player.pause();
        }
    }

    public void resume() {
        for (MediaPlayer player : players.values()) {
            player.start();
        }
    }
}

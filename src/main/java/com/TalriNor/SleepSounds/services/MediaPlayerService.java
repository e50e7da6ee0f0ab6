package com.TalriNor.SleepSounds.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.model.Noise;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsHelper;

/**
 * Plays the current mix, up to 10 sounds at once, runs the sleep timer and, while sounds play,
 * shows the playback notification.
 */
public class MediaPlayerService extends Service {
    public static final int MAX_NOISES = 10;
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "playback";

    public interface PlaybackListener {
        void updatePlayingCount();
    }

    public class MediaPlayerBinder extends Binder {
        public final MediaPlayerService service = MediaPlayerService.this;

        public MediaPlayerService getService() {
            return service;
        }
    }

    public final MediaPlayerBinder binder = new MediaPlayerBinder();
    public final PlayerManager playerManager = new PlayerManager();
    public final List<Noise> selectedNoises = new ArrayList<>();
    public boolean isPaused;
    public Noise pendingNoise;
    public PlaybackListener listener;
    /** The uniqueId of the saved favorite now playing, else null. */
    public String currentFavoriteId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            stopAll();
        }
    };
    public final SharedPreferences.OnSharedPreferenceChangeListener notificationSwitchListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                    if ("PREF_NOTIFICATION_ACTIVE".equals(key)) {
                        updateNotification();
                    }
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.app_name)).build());
        getSharedPreferences("PREF", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(notificationSwitchListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timerRunnable);
        getSharedPreferences("PREF", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(notificationSwitchListener);
        playerManager.stopAll();
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    public int getCount() {
        return selectedNoises.size();
    }

    /**
     * Toggles the noise: 1 when it starts, 2 when it was playing and is stopped, 3 when 10 sounds
     * already play. A favorite's noise plays at its saved volume, any other at the volume last set
     * for its sound in the playing list.
     */
    public int addNoise(Noise noise) {
        int index = selectedNoises.indexOf(noise);
        if (index >= 0) {
            selectedNoises.remove(index);
            playerManager.stop(noise.soundResId);
            if (selectedNoises.isEmpty()) {
                currentFavoriteId = null;
            }
            updateNotification();
            return 2;
        }
        if (selectedNoises.size() >= MAX_NOISES) {
            return 3;
        }
        if (noise.favoriteId == null) {
            noise.volume = PrefsHelper.getInt(this, "volume_" + noise.soundResId, 100);
        }
        if (isPaused) {
            playerManager.resume();
            isPaused = false;
        }
        playerManager.start(this, noise.soundResId, noise.volume / 100.0F);
        selectedNoises.add(noise);
        updateNotification();
        return 1;
    }

    /** Replaces the current mix with a favorite's noises, reporting each one as the grid does. */
    public void playFavorite(String favoriteId, List<Noise> noises) {
        stopPlayers();
        for (Noise noise : noises) {
            addNoise(noise);
            if (listener != null) {
                listener.updatePlayingCount();
            }
        }
        currentFavoriteId = favoriteId;
    }

    /** Returns false, changing nothing, when no sound is selected. */
    public boolean pause(boolean fromUser) {
        if (selectedNoises.isEmpty()) {
            return false;
        }
        playerManager.pause();
        isPaused = true;
        updateNotification();
        return true;
    }

    /** Returns false, changing nothing, when no sound is selected. */
    public boolean resume(boolean fromUser) {
        if (selectedNoises.isEmpty()) {
            return false;
        }
        playerManager.resume();
        isPaused = false;
        updateNotification();
        return true;
    }

    /** Stops every sound when the given number of seconds has passed; 0 turns the timer off. */
    public void setTimer(int seconds) {
        handler.removeCallbacks(timerRunnable);
        if (seconds > 0) {
            handler.postDelayed(timerRunnable, seconds * 1000L);
        }
    }

    /** Stops and drops every sound. */
    public void stopPlayers() {
        playerManager.stopAll();
        selectedNoises.clear();
        currentFavoriteId = null;
        isPaused = false;
        updateNotification();
    }

    /** Stops and drops every sound, and tells the grids and MainActivity. */
    public void stopAll() {
        stopPlayers();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("stop_all"));
        if (listener != null) {
            listener.updatePlayingCount();
        }
    }

    /**
     * Shows the notification while sounds play and the settings switch is on, else removes it.
     * Tapping it opens MainActivity.
     */
    public void updateNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean active = getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("PREF_NOTIFICATION_ACTIVE", true);
        if (!active || isPaused || selectedNoises.isEmpty()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.nav_play)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(selectedNoises.size() + " sounds playing")
                .setOngoing(true)
                .setContentIntent(openApp)
                .build());
    }
}

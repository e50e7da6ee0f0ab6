/*
 * Base for the Robolectric tests: before each test the service is created and its binder
 * registered, and helpers start MainActivity, find a page fragment by its position argument, find
 * and tap a named grid cell, and read a sound's player or a view's background resource.
 */
package com.TalriNor.SleepSounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.sleep.noise.NoiseListFragment;

/** Starts the app's screens as Android would, with the real MediaPlayerService bound. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public final Application app = RuntimeEnvironment.getApplication();
    public MediaPlayerService service;

    @Before
    public void bindService() {
        // Ten hours long: Robolectric's MediaPlayer doubles its pending events at each loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(36_000_000, 0));
        // Only created, not bound: the registration next hands this instance's binder to any
        // bindService for the service, so tests read the same state the activities change.
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), service.onBind(null));
    }

    public static void idle() {
        // Runs the tasks queued on the main looper that are due now, such as delivered local
        // broadcasts, so assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static NoiseListFragment page(MainActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the position argument each fragment was created with, not by
            // their order in the fragment manager.
            if (fragment.getArguments().getInt("position") == position) {
                return (NoiseListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The grid cell of the named noise, scrolled into view. */
    public static NoiseListFragment.NoiseAdapter.NoiseViewHolder cell(MainActivity activity, int position, String name) {
        NoiseListFragment page = page(activity, position);
        for (int i = 0; i < page.adapter.noises.size(); i++) {
            if (page.adapter.noises.get(i).name.equals(name)) {
                // The grid recycles views, so a cell out of view has no holder; scrolling and
                // idling lay it out first.
                page.recyclerView.scrollToPosition(i);
                idle();
                return (NoiseListFragment.NoiseAdapter.NoiseViewHolder) page.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no " + name + " on page " + position);
    }

    public static void tap(MainActivity activity, int position, String name) {
        cell(activity, position, name).itemView.performClick();
        // Lets the click's effects reach the service and the broadcast receivers before the caller
        // checks them.
        idle();
    }

    public MediaPlayer player(int soundResId) {
        // Null when the sound is not playing, since the manager drops a player when it stops it.
        return service.playerManager.players.get(soundResId);
    }

    public static int drawable(View view) {
        // The resource the background was loaded from, which tells the selected cell look from the
        // default one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}

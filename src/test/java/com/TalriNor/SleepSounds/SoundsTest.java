/*
 * Robolectric tests of playing sounds from the grid pages and from the playing-list dialog. Cells
 * are found by page index and sound name, and a running sound is looked up by its raw resource id
 * through player, which must give null once that sound is stopped. The tests cover toggling a
 * sound and how its cell and the count badge change, the cap of ten sounds at once, pausing and
 * resuming all, per-sound volume kept in PREF, and the dialog's seek bar bound to the music stream
 * volume.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.TalriNor.SleepSounds.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.sleep.noise.NoiseListFragment;

public class SoundsTest extends AppTest {

    /**
     * Ten Countryside names, exactly enough to reach the cap in playsTenSoundsAtMost.
     */
    public static final String[] COUNTRYSIDE = {"Blackbirds", "Crows", "Farm", "Cowbells", "Sheep", "Horse", "Eagle", "Turtledove", "Cicadas", "Train horn"};

    @Test
    public void togglesSoundsFromTheGrid() {
        MainActivity activity = startMain();
        tap(activity, 1, "Calm waves");
        tap(activity, 1, "Seagulls");

        // Every sound started from the grid must be both playing and set to loop.
        for (int sound : new int[]{R.raw.ocean_calm_waves, R.raw.ocean_seagulls}) {
            assertTrue(player(sound).isPlaying());
            assertTrue(player(sound).isLooping());
        }
        NoiseListFragment.NoiseAdapter.NoiseViewHolder calmWaves = cell(activity, 1, "Calm waves");
        // A selected cell shows app_select_selected with white text, and the badge counts the
        // playing sounds, here 2.
        assertEquals(R.drawable.app_select_selected, drawable(calmWaves.icon));
        assertEquals(activity.getColor(R.color.color_white), calmWaves.name.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.playingCountText.getVisibility());
        assertEquals("2", activity.playingCountText.getText().toString());

        // The old player is kept so that, after the second tap, it can be checked as released into
        // END, not merely paused, and no longer found by its id.
        MediaPlayer stopped = player(R.raw.ocean_calm_waves);
        tap(activity, 1, "Calm waves");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        assertNull(player(R.raw.ocean_calm_waves));
        calmWaves = cell(activity, 1, "Calm waves");
        assertEquals(R.drawable.app_select_default, drawable(calmWaves.icon));
        assertEquals(activity.getColor(R.color.color_regular), calmWaves.name.getCurrentTextColor());
        // The badge drops to 1, and when Seagulls stops it is hidden rather than showing 0.
        assertEquals("1", activity.playingCountText.getText().toString());

        tap(activity, 1, "Seagulls");
        assertEquals(View.GONE, activity.playingCountText.getVisibility());
    }

    @Test
    public void playsTenSoundsAtMost() {
        MainActivity activity = startMain();
        // Ten Countryside taps fill every slot, so the eleventh, Whale, is refused with a toast,
        // gets no player, and the manager's map still holds 10.
        for (String name : COUNTRYSIDE) {
            tap(activity, 3, name);
        }
        tap(activity, 1, "Whale");

        assertEquals("10 sounds can be played at a time", ShadowToast.getTextOfLatestToast());
        assertEquals(10, service.playerManager.players.size());
        assertNull(player(R.raw.ocean_whale));
    }

    @Test
    public void pausesAndResumesAll() {
        MainActivity activity = startMain();
        // With nothing selected, play only shows a toast.
        activity.playButton.performClick();
        assertEquals("No sounds selected", ShadowToast.getTextOfLatestToast());

        tap(activity, 1, "Waves");
        tap(activity, 8, "Piano");
        // One click pauses every player and sets the icon to nav_play; the next click resumes them
        // and shows nav_pause, so the icon shows the action the next click takes.
        activity.playButton.performClick();
        assertFalse(player(R.raw.ocean_waves).isPlaying());
        assertFalse(player(R.raw.music_piano).isPlaying());
        assertEquals(R.drawable.nav_play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        activity.playButton.performClick();
        assertTrue(player(R.raw.ocean_waves).isPlaying());
        assertTrue(player(R.raw.music_piano).isPlaying());
        assertEquals(R.drawable.nav_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playingListSetsVolumesAndStopsSounds() {
        MainActivity activity = startMain();
        tap(activity, 1, "Calm waves");
        tap(activity, 5, "Owls");
        activity.playingListButton.performClick();
        idle();
        // After idle(), the list must hold one row per playing sound in the order they were
        // started, Calm waves first.
        RecyclerView list = activity.playingListDialog.findViewById(R.id.rec_playing);
        assertEquals(2, list.getChildCount());
        MainActivity.SoundListAdapter.SoundViewHolder calmWaves = (MainActivity.SoundListAdapter.SoundViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(R.drawable.icon_ocean_gentle_waves, shadowOf(calmWaves.icon.getDrawable()).getCreatedFromResId());

        // A progress of 40 sets the player volume to 40 / 100 = 0.4 and is saved as 40 under
        // volume_ plus the raw id, so it outlives the player.
        calmWaves.volumeSeekBar.setProgress(40);
        assertEquals(0.4f, shadowOf(player(R.raw.ocean_calm_waves)).getLeftVolume(), 0.001f);
        assertEquals(40, app.getSharedPreferences("PREF", 0).getInt("volume_" + R.raw.ocean_calm_waves, 0));

        // Stopping from the list releases the player, removes its row and resets the grid cell;
        // stopping the last row shows the empty-list text.
        calmWaves.stopButton.performClick();
        idle();
        assertNull(player(R.raw.ocean_calm_waves));
        assertEquals(1, list.getChildCount());
        assertEquals(R.drawable.app_select_default, drawable(cell(activity, 1, "Calm waves").icon));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_stop).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.playingListDialog.findViewById(R.id.tv_no_sounds_selected).getVisibility());

        // A new Calm waves player must start at the saved 0.4.
        tap(activity, 1, "Calm waves");
        assertEquals(0.4f, shadowOf(player(R.raw.ocean_calm_waves)).getLeftVolume(), 0.001f);
    }

    @Test
    public void playingListFollowsTheSystemVolume() {
        MainActivity activity = startMain();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        activity.playingListButton.performClick();
        idle();
        SeekBar volume = activity.playingListDialog.findViewById(R.id.seek_volume);
        // The dialog's bar mirrors the music stream, taking its max and progress from
        // AudioManager.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());

        // Moving the bar sets the stream volume, and after an outside change to 5 a
        // VOLUME_CHANGED_ACTION broadcast must move the bar to match.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(5, volume.getProgress());
    }
}

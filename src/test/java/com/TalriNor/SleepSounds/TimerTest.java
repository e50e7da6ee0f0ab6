/*
 * Robolectric tests of the sleep timer, which stops all sounds after a preset or custom span. Each
 * test starts Waves and Campfire, opens the timer dialog from timerLayout, makes a choice,
 * advances the main looper's clock with pass, and then uses assertPlaying to check whether both
 * sounds still run. The preset is kept in PREF as its radio button id, a new choice replaces the
 * running timer and rad_off cancels it. The custom picker starts a timer from hours and minutes, a
 * 0:00 confirm cancels the timer, and cancelling the picker leaves the timer as it was.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.TalriNor.SleepSounds.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TimerTest extends AppTest {

    /**
     * One Ocean and one Wind & fire sound give assertPlaying its expected count of 2.
     */
    public MainActivity startPlayingTwo() {
        MainActivity activity = startMain();
        tap(activity, 1, "Waves");
        tap(activity, 2, "Campfire");
        return activity;
    }

    /**
     * After the click the latest dialog is the presets dialog; choose clicks one of its buttons by
     * view id.
     */
    public static Dialog openTimer(MainActivity activity) {
        activity.timerLayout.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void choose(MainActivity activity, int button) {
        openTimer(activity).findViewById(button).performClick();
        idle();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the tasks due by then, so the
     * timer's delayed stop fires without real waiting.
     */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Checks the service's count and also whether Waves is still in the manager's map, so a timer
     * that only paused the players would fail.
     */
    public void assertPlaying(boolean playing) {
        assertEquals(playing ? 2 : 0, service.getCount());
        assertEquals(playing, service.playerManager.players.containsKey(R.raw.ocean_waves));
    }

    @Test
    public void presetStopsEverySound() {
        MainActivity activity = startPlayingTwo();
        Dialog dialog = openTimer(activity);
        // With no timer set, rad_off is checked; picking min_5 closes the dialog and saves that
        // view id under PREF_TIME_PICKER_POS.
        assertEquals(R.id.rad_off, ((RadioGroup) dialog.findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
        dialog.findViewById(R.id.min_5).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.id.min_5, app.getSharedPreferences("PREF", 0).getInt("PREF_TIME_PICKER_POS", 0));

        // 5 minutes is 300 s: at 299 s both still play, and one more second stops them, hides the
        // badge and resets the Waves cell.
        pass(299);
        assertPlaying(true);
        assertTrue(player(R.raw.ocean_waves).isPlaying());
        pass(1);
        assertPlaying(false);
        assertEquals(View.GONE, activity.playingCountText.getVisibility());
        assertEquals(R.drawable.app_select_default, drawable(cell(activity, 1, "Waves").icon));

        // Reopening the dialog must show min_5 checked again.
        assertEquals(R.id.min_5, ((RadioGroup) openTimer(activity).findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
    }

    @Test
    public void newPresetReplacesTheTimerAndOffCancelsIt() {
        MainActivity activity = startPlayingTwo();
        // min_10 replaces min_5: at 300 s the sounds still play, and they stop at 600 s.
        choose(activity, R.id.min_5);
        choose(activity, R.id.min_10);
        pass(300);
        assertPlaying(true);
        pass(300);
        assertPlaying(false);

        activity = startPlayingTwo();
        choose(activity, R.id.min_5);
        // rad_off cancels the 5-minute timer, so an hour later both still play; the countdown text
        // is hidden and the timer icon shown.
        choose(activity, R.id.rad_off);
        pass(3600);
        assertPlaying(true);
        assertEquals(View.GONE, activity.timerText.getVisibility());
        assertEquals(View.VISIBLE, activity.timerIcon.getVisibility());
    }

    /**
     * tv_custom_timer closes the presets dialog and opens the picker, whose range is 0 to 23 hours
     * and 0 to 59 minutes; the values are set but no button is pressed.
     */
    public static Dialog openPicker(MainActivity activity, int hours, int minutes) {
        Dialog presets = openTimer(activity);
        presets.findViewById(R.id.tv_custom_timer).performClick();
        idle();
        assertFalse(presets.isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker hourPicker = picker.findViewById(R.id.hour_picker);
        NumberPicker minPicker = picker.findViewById(R.id.min_picker);
        assertEquals(23, hourPicker.getMaxValue());
        assertEquals(59, minPicker.getMaxValue());
        hourPicker.setValue(hours);
        minPicker.setValue(minutes);
        return picker;
    }

    @Test
    public void customTimeStopsEverySound() {
        MainActivity activity = startPlayingTwo();
        // 1 h 30 min is 5400 s, so at 5399 s both still play and the next second stops them.
        openPicker(activity, 1, 30).findViewById(R.id.imv_ok).performClick();
        idle();
        pass(5399);
        assertPlaying(true);
        pass(1);
        assertPlaying(false);

        activity = startPlayingTwo();
        // Cancelling a 0:00 picker leaves the earlier one-minute timer running, so after 60 s
        // everything stops.
        openPicker(activity, 0, 1).findViewById(R.id.imv_ok).performClick();
        Dialog picker = openPicker(activity, 0, 0);
        picker.findViewById(R.id.imv_cancel).performClick();
        idle();
        assertFalse(picker.isShowing());
        pass(60);
        assertPlaying(false);

        activity = startPlayingTwo();
        openPicker(activity, 0, 1).findViewById(R.id.imv_ok).performClick();
        // Confirming 0:00 instead cancels the one-minute timer, as rad_off does, so both sounds
        // still play an hour later.
        openPicker(activity, 0, 0).findViewById(R.id.imv_ok).performClick();
        pass(3600);
        assertPlaying(true);
    }
}

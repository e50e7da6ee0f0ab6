/*
 * Seek bar callback that sets the music stream volume to the bar's progress on every change,
 * whether the change comes from the user or from code.
 */
package ui.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public VolumeSeekBarListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the volume index, so the bar's range should match the
        // stream's volume range; flag 0 shows no system volume UI.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
        // do nothing
    }
}

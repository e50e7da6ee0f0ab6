/*
 * Confirm handler for the custom time-picker dialog: it converts the chosen hours and minutes to
 * seconds, passes them to the activity's player service as the timer and closes the dialog.
 */
package ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.services.MediaPlayerService;
import com.shawnlin.numberpicker.NumberPicker;

public class TimePickerConfirmListener implements View.OnClickListener {

    public final MainActivity activity;
    public final NumberPicker hourPicker;
    public final NumberPicker minPicker;
    public final AlertDialog dialog;

    public TimePickerConfirmListener (MainActivity activity, NumberPicker hourPicker, NumberPicker minPicker, AlertDialog dialog) {
        this.activity = activity;
        this.hourPicker = hourPicker;
        this.minPicker = minPicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // playerService must already be set when the button is clicked, or setTimer throws
        // NullPointerException.
        MediaPlayerService player = activity.playerService;
        // Example: hour 1 and minute 30 give 3600 + 1800 = 5400 seconds; if both pickers read 0,
        // the timer is set to 0.
        int seconds = 0;
        seconds += hourPicker.getValue() * 60 * 60;
        seconds += minPicker.getValue() * 60;
        player.setTimer(seconds);
        dialog.dismiss();
    }
}

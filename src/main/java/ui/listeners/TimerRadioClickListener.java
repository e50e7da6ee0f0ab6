/*
 * Click handler for the timer dialog's radio buttons: when a button becomes checked, it saves that
 * button's id under PREF_TIME_PICKER_POS, sets the player service's timer to the matching number
 * of seconds and closes the dialog. The off choice sets the timer to 0 and swaps the timer text
 * for the timer icon.
 */
package ui.listeners;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.MainActivity;

import prefs.PrefsHelper;

public class TimerRadioClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AlertDialog dialog;

    public TimerRadioClickListener (MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View view) {
        // The cast assumes this listener is attached only to RadioButton views; any other view
        // throws ClassCastException.
        RadioButton button = (RadioButton) view;
        boolean checked = button.isChecked();
        // A click that leaves the button unchecked changes nothing and keeps the dialog open.
        if (checked) {
            // The saved value is the view's resource id, not a list position.
            PrefsHelper.putInt(activity, "PREF_TIME_PICKER_POS", view.getId());
            // An id with no matching case still saves the preference and closes the dialog but
            // leaves the timer unchanged.
            switch (view.getId()) {
                case R.id.min_5:
                    activity.playerService.setTimer(60 * 5);
                    break;
                case R.id.min_10:
                    activity.playerService.setTimer(60 * 10);
                    break;
                case R.id.min_15:
                    activity.playerService.setTimer(60 * 15);
                    break;
                case R.id.min_30:
                    activity.playerService.setTimer(60 * 30);
                    break;
                case R.id.min_1hour:
                    activity.playerService.setTimer(60 * 60);
                    break;
                case R.id.min_2hour:
                    // Durations are in seconds; for example, two hours is 60 * 60 * 2 = 7200.
                    activity.playerService.setTimer(60 * 60 * 2);
                    break;
                case R.id.min_3hour:
                    activity.playerService.setTimer(60 * 60 * 3);
                    break;
                case R.id.rad_off:
                    activity.playerService.setTimer(0);
                    activity.timerText.setVisibility(View.GONE);
                    activity.timerIcon.setVisibility(View.VISIBLE);
                    break;
            }
            dialog.dismiss();
        }
    }
}

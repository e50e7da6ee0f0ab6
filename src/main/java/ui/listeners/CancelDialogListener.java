package ui.listeners;

import android.view.View;

import com.TalriNor.SleepSounds.activities.MainActivity;

/**
 * Closes the given dialog on any click.
 */
public class CancelDialogListener implements View.OnClickListener {

    public final g.f dialog;

    public CancelDialogListener (MainActivity activity, g.f dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        dialog.dismiss();
    }
}

package ui.listeners;

import android.view.View;

import com.TalriNor.SleepSounds.activities.MainActivity;

/**
 * Closes the given dialog on any click.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final g.f dialog;

    public DismissDialogListener (MainActivity activity, g.f dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        dialog.dismiss();
    }
}

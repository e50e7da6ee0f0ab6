/*
 * Click handler that closes the dialog it was built with, whichever view it is attached to.
 */
package ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class DismissDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    /**
     * The dialog field is final, so each click on this listener dismisses the same dialog.
     */
    public DismissDialogListener (MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        dialog.dismiss();
    }
}

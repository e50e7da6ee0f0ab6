/*
 * Click handler that builds and shows a dialog from the custom time-picker layout, wires its
 * confirm and cancel buttons to TimePickerConfirmListener and CancelDialogListener, and closes the
 * dialog it was opened from.
 */
package ui.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.MainActivity;
import com.shawnlin.numberpicker.NumberPicker;

public class TimePickerOpenListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AlertDialog dialog;

    public TimePickerOpenListener (MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        AlertDialog pickerDialog = new AlertDialog.Builder(activity).setView(R.layout.dialog_custom_time_picker).create();
        // Only the custom layout's own background is drawn.
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A window feature must be requested before the dialog's content is set, which show does,
        // so this call must stay above show.
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lookups below depend on this call, because an AlertDialog built with setView only
        // inflates its layout when shown; before that they return null.
        pickerDialog.show();


        NumberPicker hourPicker = pickerDialog.findViewById(R.id.hour_picker);
        NumberPicker minPicker = pickerDialog.findViewById(R.id.min_picker);
        View confirmButton = pickerDialog.findViewById(R.id.imv_ok);

        // The confirm listener receives the new picker dialog, since the originating dialog is
        // dismissed below.
        confirmButton.setOnClickListener(
            new TimePickerConfirmListener(activity, hourPicker, minPicker, pickerDialog));
        View cancelButton = pickerDialog.findViewById(R.id.imv_cancel);
        cancelButton.setOnClickListener(new CancelDialogListener(activity, pickerDialog));

        // The originating dialog closes only after the picker is on screen and wired.
        dialog.dismiss();
    }
}

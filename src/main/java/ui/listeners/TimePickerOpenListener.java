package ui.listeners;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertController;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.MainActivity;
import com.shawnlin.numberpicker.NumberPicker;

public class TimePickerOpenListener implements View.OnClickListener {

    public final MainActivity activity;
    public final g.f dialog;

    public TimePickerOpenListener (MainActivity activity, g.f dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v) {
        // Build the custom time picker dialog with a themed context.
        int themeId = g.f.d(activity, 0);
        // The theme id is resolved first so that the wrapper context and the dialog below use the
        // same theme.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, g.f.d(activity, themeId));
        AlertController.b_2 builder =
            new AlertController.b_2(themedContext);
        builder.k = null;
        builder.j = R.layout.dialog_custom_time_picker;
        g.f dialog1 = new g.f(themedContext, themeId);

        builder.a(dialog1.d);
        dialog1.setCancelable(builder.f);
        if (builder.f) {
            dialog1.setCanceledOnTouchOutside(true);
        }
        // No cancel or dismiss callbacks run when this dialog closes.
        dialog1.setOnCancelListener(null);
        dialog1.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = builder.g;
        if (onKeyListener != null) {
            dialog1.setOnKeyListener(onKeyListener);
        }
        // Colour 0 is fully transparent, so only the custom layout's own background is drawn.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android only accepts window features before the content is added, so this must stay
        // ahead of show().
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.show();


        // The pickers and buttons are looked up on the shown dialog, after show().
        NumberPicker hourPicker = (NumberPicker) dialog1.findViewById(R.id.hour_picker);
        NumberPicker minPicker = (NumberPicker) dialog1.findViewById(R.id.min_picker);
        View confirmButton = dialog1.findViewById(R.id.imv_ok);

        confirmButton.setOnClickListener(
            new TimePickerConfirmListener(activity, hourPicker, minPicker, dialog1));
        View cancelButton = dialog1.findViewById(R.id.imv_cancel);
        cancelButton.setOnClickListener(new CancelDialogListener(activity, dialog1));

        // The first dialog is closed only after the picker dialog is up.
        dialog.dismiss();
    }
}

/*
 * Click handler that ends the given MainActivity by calling finish on it.
 */
package ui.listeners;

import android.view.View;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class FinishActivityListener implements View.OnClickListener {

    public final MainActivity activity;

    public FinishActivityListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        // finish only asks the system to close the activity; teardown callbacks such as onDestroy
        // run later, not inside this call.
        activity.finish();
    }
}

/*
 * Click handler for the rate prompt: it opens the app's store listing, falls back to a web address
 * if that fails, then closes the activity's rate dialog.
 */
package ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.TalriNor.SleepSounds.activities.MainActivity;

public class RateAppListener implements View.OnClickListener {

    public final MainActivity activity;

    public RateAppListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        try {
            // The store app's link first; without that app, the store's web page: storeUrl
            // followed by the package name.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            // This throws ActivityNotFoundException when no installed app handles market: links,
            // which sends control to the fallback below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // storeUrl is joined directly to the package name, so it must end where the id value
            // begins.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl + activity.getPackageName())));
        }
        // This runs after either branch, but an exception from the fallback startActivity would
        // skip it.
        activity.rateDialog.dismiss();
    }
}

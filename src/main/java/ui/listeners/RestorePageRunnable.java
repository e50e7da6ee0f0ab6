/*
 * Runnable that moves the activity's pager to the page saved under PREF_PAGE_SELECTED, or to page
 * 0 if none is saved.
 */
package ui.listeners;

import com.TalriNor.SleepSounds.activities.MainActivity;

import prefs.PrefsHelper;

public class RestorePageRunnable implements Runnable {

    public final MainActivity activity;

    public RestorePageRunnable (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        // Passing false jumps to the page without a scroll animation.
        activity.pager.setCurrentItem(PrefsHelper.getInt(activity, "PREF_PAGE_SELECTED", 0), false);
    }
}

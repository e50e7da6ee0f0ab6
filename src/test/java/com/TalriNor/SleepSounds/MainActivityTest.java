/*
 * Robolectric tests of the main screen, each starting from startMain inherited from AppTest. They
 * check the ten tab titles and the number and order of sound cells on several pages. They then
 * drive the back-button rating dialog through its store path, its web-page path and its decline
 * path, and check that the chosen page survives a fresh start. Pages and cells are reached by tab
 * index, so index 1 is Ocean and 3 is Countryside, as in the titles array.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TalriNor.SleepSounds.activities.MainActivity;

import org.junit.Test;

import app.sleep.noise.NoiseListFragment;

public class MainActivityTest extends AppTest {

    @Test
    public void starts() {
        MainActivity activity = startMain();

        // The tab strip's first child is the row that holds one view per tab, so its child count
        // equals the number of tabs.
        LinearLayout tabs = (LinearLayout) activity.tabLayout.getChildAt(0);
        String[] titles = {"Rain", "Ocean", "Wind & fire", "Countryside", "Oriental", "Night", "City", "Home", "Relaxing", "River"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        NoiseListFragment ocean = page(activity, 1);
        // Ocean lists 7 sounds, so Whale at position 6 is its last cell; Countryside lists 10, so
        // Train horn at position 9 is its last.
        assertEquals(7, ocean.recyclerView.getAdapter().getItemCount());
        assertEquals("Calm waves", cell(activity, 1, "Calm waves").name.getText().toString());
        assertEquals(6, cell(activity, 1, "Whale").getAdapterPosition());
        assertEquals(9, cell(activity, 3, "Train horn").getAdapterPosition());
        assertEquals(10, page(activity, 3).recyclerView.getAdapter().getItemCount());
        // Rain at index 0 is the page shown at start and is expected to list no sounds.
        assertEquals(0, page(activity, 0).recyclerView.getAdapter().getItemCount());
        assertEquals(0, activity.pager.getCurrentItem());
    }

    @Test
    public void backAsksForARating() {
        MainActivity activity = startMain();
        // Back does not close the activity at once but opens the rating dialog; rate_me must both
        // start the store intent and dismiss the dialog while the activity stays open.
        activity.onBackPressed();
        assertTrue(activity.rateDialog.isShowing());
        activity.rateDialog.findViewById(R.id.rate_me).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.TalriNor.SleepSounds"), store.getData());
        assertFalse(activity.rateDialog.isShowing());
        assertFalse(activity.isFinishing());

        // No store app, only a browser: the store's web page opens instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl + "com.TalriNor.SleepSounds"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.onBackPressed();
        activity.rateDialog.findViewById(R.id.rate_me).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.rateDialog.isShowing());

        // Declining with rate_no is the only path here that lets back finish the activity.
        activity.onBackPressed();
        activity.rateDialog.findViewById(R.id.rate_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheLastPageAgain() {
        // Page 3 chosen on one instance must be shown again by a second, separately started
        // instance, so the choice outlives the first activity.
        startMain().pager.setCurrentItem(3);

        assertEquals(3, startMain().pager.getCurrentItem());
    }
}

/*
 * Robolectric tests of the settings screen, reached from the main screen's more button. They check
 * that the ongoing notification follows whether any sound plays and obeys the notification switch
 * and its stored preference. They also check that any rating hides the rating row, which stays
 * hidden when the screen is reopened, and that five stars open the store, or its web page when no
 * store app resolves.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.activities.SettingsActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /**
     * Clicking moreButton only records the intent, so the settings activity is built from that
     * recorded intent and taken through setup; each call takes the next started intent, so the
     * more-button click must be the oldest start not yet taken.
     */
    public static SettingsActivity open(MainActivity main) {
        main.moreButton.performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void notificationFollowsPlaybackAndTheSwitch() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        MainActivity main = startMain();
        SettingsActivity settings = open(main);
        // By default the remove-ads entry is hidden and the notification switch is on.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_remove_ads).getVisibility());
        assertTrue(settings.notificationSwitch.isChecked());

        // Starting one sound posts exactly one notification flagged ongoing, whose content intent
        // opens MainActivity.
        tap(main, 1, "Waves");
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Pausing with playButton removes the notification and resuming brings it back; tapping
        // Waves again stops the only sound and removes it too.
        main.playButton.performClick();
        assertEquals(0, notifications.size());
        main.playButton.performClick();
        assertEquals(1, notifications.size());
        tap(main, 1, "Waves");
        assertEquals(0, notifications.size());

        tap(main, 1, "Waves");
        // Turning the switch off writes false under PREF_NOTIFICATION_ACTIVE in the PREF file and
        // clears the current notification; sounds started later post none. The default of true in
        // getBoolean makes the check fail if the key was never written.
        settings.notificationSwitch.performClick();
        assertFalse(app.getSharedPreferences("PREF", 0).getBoolean("PREF_NOTIFICATION_ACTIVE", true));
        assertEquals(0, notifications.size());
        tap(main, 1, "Seagulls");
        assertEquals(0, notifications.size());
    }

    @Test
    public void ratingRowShowsUntilRated() {
        MainActivity main = startMain();
        SettingsActivity settings = open(main);
        assertEquals(View.VISIBLE, settings.ratingLayout.getVisibility());
        // setRating reaches the rating listener as a hand rating would; 3 stars shows the thanks
        // toast and hides the row, and the row must stay hidden when settings is opened again.
        settings.ratingBar.setRating(3);
        assertEquals("Thanks for your rating !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.ratingLayout.getVisibility());
        assertEquals(View.GONE, open(main).ratingLayout.getVisibility());
    }

    @Test
    public void fiveStarsOpenTheStore() {
        MainActivity main = startMain();
        SettingsActivity settings = open(main);
        // Five stars must start the store's market address straight away.
        settings.ratingBar.setRating(5);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.TalriNor.SleepSounds"), store.getData());

        // The earlier rating is cleared from PREF's is_rating key before the screen is opened
        // again.
        app.getSharedPreferences("PREF", 0).edit().putBoolean("is_rating", false).commit();
        // With activity checking on, the market intent has no resolver, so only the web intent
        // built from txt_open_app_2 can start, and five stars must open that address and hide the
        // row.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.txt_open_app_2)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        settings = open(main);
        settings.ratingBar.setRating(5);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.TalriNor.SleepSounds"),
                shadowOf(settings).getNextStartedActivity().getData());
        assertEquals(View.GONE, settings.ratingLayout.getVisibility());

        // backButton must finish the settings activity.
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }
}

/*
 * Checks the native ads on the main, favorites and settings screens, and how often MainActivity
 * logs a shown interstitial as sounds are tapped, using the screen helpers of AppTest and the open
 * helpers of FavoritesTest and SettingsTest.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import android.view.ViewGroup;

import com.TalriNor.SleepSounds.activities.MainActivity;
import com.facebook.ads.AdOptionsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTest {

    /** The container holds the one ad layout that has the given view, with the placeholder ad in it. */
    public static void assertAdShown(Activity activity, int container, int layoutView) {
        ViewGroup holder = activity.findViewById(container);
        // Exactly one child: an ad added twice, or a second layout beside it, fails here.
        assertEquals(1, holder.getChildCount());
        ViewGroup ad = (ViewGroup) holder.getChildAt(0);
        assertNotNull(ad.findViewById(layoutView));
        assertEquals("Placeholder ad", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Open", ((Button) ad.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // The AdChoices container must hold just the library's AdOptionsView.
        ViewGroup choices = ad.findViewById(R.id.ad_choices_container);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void screensShowTheirAds() {
        MainActivity main = startMain();
        assertAdShown(main, R.id.native_banner_ad_container, R.id.native_icon_view);
        assertAdShown(FavoritesTest.open(main), R.id.native_banner_ad_container, R.id.native_icon_view);
        // Settings uses the full native layout, recognized by its media view; the other two
        // screens use the banner layout with its icon view.
        assertAdShown(SettingsTest.open(main), R.id.native_ad_container, R.id.native_ad_media);
    }

    @Test
    public void everyThirdSoundShowsAnInterstitial() {
        MainActivity main = startMain();
        List<Integer> shown = new ArrayList<>();
        // Seven sounds on page 3; the log is counted after each tap, so the list records at which
        // tap each interstitial appeared.
        for (String name : new String[]{"Blackbirds", "Crows", "Farm", "Cowbells", "Sheep", "Horse", "Eagle"}) {
            tap(main, 3, name);
            shown.add((int) ShadowLog.getLogsForTag("MainActivity").stream()
                    .filter(log -> log.msg.equals("Interstitial ad displayed.")).count());
        }
        // Interstitials show on the first, fourth and seventh tap: one at once, then one after
        // each further three taps.
        assertEquals(List.of(1, 1, 1, 2, 2, 2, 3), shown);
    }
}

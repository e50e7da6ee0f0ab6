/*
 * Drives FavoritesActivity against the real database and service: the nine default favorites
 * written by a background task on first open, saving and renaming the current mix through a row's
 * name field, playing and stopping a favorite with its effect on the main grid and count, and
 * removing rows in turn. Helpers open the screen, list the shown names, fetch a row by name and
 * list a favorite's stored noises with their volumes.
 */
package com.TalriNor.SleepSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.TalriNor.SleepSounds.activities.FavoritesActivity;
import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.model.Favorite;
import com.TalriNor.SleepSounds.model.Noise;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class FavoritesTest extends AppTest {

    /** Opens FavoritesActivity from MainActivity, with the defaults written at once. */
    public static FavoritesActivity open(MainActivity main) {
        // The task that writes the defaults runs as soon as it is submitted, so the list is filled
        // before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.collectionsButton.performClick();
        // The intent the click started is taken from the shadow and used to build the activity, as
        // the platform would.
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    public static List<String> names(FavoritesActivity activity) {
        List<String> names = new ArrayList<>();
        for (Favorite favorite : ((FavoritesActivity.FavoriteAdapter) activity.recyclerView.getAdapter()).favorites) {
            names.add(favorite.name);
        }
        return names;
    }

    public static FavoritesActivity.FavoriteAdapter.FavoriteViewHolder row(FavoritesActivity activity, String name) {
        int position = names(activity).indexOf(name);
        // The list recycles rows, so the row is scrolled into view before its holder is looked up.
        activity.recyclerView.scrollToPosition(position);
        idle();
        return (FavoritesActivity.FavoriteAdapter.FavoriteViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    public static List<String> storedNoises(String favoriteName) {
        Favorite favorite = SugarRecord.find(Favorite.class, "name = ?", favoriteName).get(0);
        List<String> names = new ArrayList<>();
        // Each entry joins the noise name and its stored volume, e.g. "Violin 50", so both are
        // checked in one list.
        for (Noise noise : SugarRecord.find(Noise.class, "favorite_id = ?", favorite.uniqueId)) {
            names.add(noise.name + " " + noise.volume);
        }
        return names;
    }

    @Test
    public void writesTheDefaultsOnce() {
        List<Runnable> writing = new ArrayList<>();
        // Submitted tasks are only collected, so the activity sees the write still pending.
        ShadowPausedAsyncTask.overrideExecutor(writing::add);
        MainActivity main = startMain();
        main.collectionsButton.performClick();
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // While the defaults are being written the progress bar shows and back does not finish the
        // activity.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Running the collected write and idling hides the bar and fills the list.
        writing.get(0).run();
        idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(List.of("Relaxing rain", "Rainy day", "Relaxation on the beach", "Surfing among dolphins", "Asian journey",
                "Contact with nature", "Marine dream", "Peace fo the night", "A relaxing coffee"), names(activity));
        assertEquals(List.of("Violin 50", "Crickets 50", "Owls 50"), storedNoises("Peace fo the night"));
        // The flag set after the write keeps a second open from adding the defaults again, as the
        // count of 9 below shows.
        assertTrue(app.getSharedPreferences("PREF", 0).getBoolean("PREF_IS_GENERATED_FAVORITE", false));

        open(main);
        assertEquals(9, SugarRecord.count(Favorite.class));
        // With the write done, back now finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesAndRenamesTheMix() {
        MainActivity main = startMain();
        tap(main, 1, "Waves");
        tap(main, 8, "Piano");
        FavoritesActivity activity = open(main);
        // Two playing sounds with no favorite show as a first row named after them, joined by a
        // comma, with its name field focused.
        assertEquals("Waves,Piano", names(activity).get(0));
        EditText name = row(activity, "Waves,Piano").nameField;
        assertTrue(name.hasFocus());
        // Losing focus with an empty name must save nothing: the count stays at the nine defaults.
        name.setText("");
        name.clearFocus();
        assertEquals(9, SugarRecord.count(Favorite.class));

        name.requestFocus();
        name.setText("Beach piano");
        name.clearFocus();
        // Saving stores each playing noise under the new favorite at the volume it plays with, 100
        // for sounds whose volume was never changed, and makes the new favorite the one playing,
        // so its button shows stop.
        idle();
        assertEquals(List.of("Waves 100", "Piano 100"), storedNoises("Beach piano"));
        Favorite saved = SugarRecord.find(Favorite.class, "name = ?", "Beach piano").get(0);
        assertEquals(saved.uniqueId, service.currentFavoriteId);
        assertEquals(R.drawable.nav_stop, shadowOf(row(activity, "Beach piano").playButton.getDrawable()).getCreatedFromResId());

        // Renaming a stored favorite changes its name in place; reopening shows ten rows, the nine
        // defaults plus the saved mix, with the new name instead of the old.
        EditText marine = row(activity, "Marine dream").nameField;
        marine.requestFocus();
        marine.setText("Sea dream");
        marine.clearFocus();
        List<String> again = names(open(main));
        assertEquals(10, again.size());
        assertTrue(again.contains("Sea dream"));
        assertFalse(again.contains("Marine dream"));
    }

    @Test
    public void playsAndStopsAFavorite() {
        MainActivity main = startMain();
        FavoritesActivity activity = open(main);
        // Asian journey holds three sounds, so the count reads 3 once the broadcast is handled; a
        // second click on the same favorite stops it and hides the count.
        row(activity, "Asian journey").playButton.performClick();
        idle();
        assertEquals(View.VISIBLE, main.playingCountText.getVisibility());
        assertEquals("3", main.playingCountText.getText().toString());
        row(activity, "Asian journey").playButton.performClick();
        idle();
        assertEquals(View.GONE, main.playingCountText.getVisibility());

        // Waves plays before Marine dream starts, so the favorite must replace it rather than add
        // to it: three players, not four, each at its saved volume of 50 percent, i.e. 0.5.
        tap(main, 1, "Waves");
        row(activity, "Marine dream").playButton.performClick();
        idle();

        assertEquals(3, service.playerManager.players.size());
        assertEquals(View.VISIBLE, main.playingCountText.getVisibility());
        assertEquals("3", main.playingCountText.getText().toString());
        for (int sound : new int[]{R.raw.ocean_calm_waves, R.raw.fire_campfire, R.raw.music_piano}) {
            assertEquals(0.5f, shadowOf(player(sound)).getLeftVolume(), 0.001f);
        }
        assertEquals(R.drawable.nav_stop, shadowOf(row(activity, "Marine dream").playButton.getDrawable()).getCreatedFromResId());
        // The grid now shows the favorite's sounds as selected and Waves as no longer selected.
        assertEquals(R.drawable.app_select_selected, drawable(cell(main, 1, "Calm waves").icon));
        assertEquals(R.drawable.app_select_default, drawable(cell(main, 1, "Waves").icon));

        row(activity, "Marine dream").playButton.performClick();
        idle();
        // Clicking the playing favorite again stops and drops every sound.
        assertEquals(0, service.getCount());
        assertTrue(service.playerManager.players.isEmpty());
        assertEquals(View.GONE, main.playingCountText.getVisibility());
    }

    @Test
    public void removesFavoritesOneAfterAnother() {
        FavoritesActivity activity = open(startMain());
        // Its id is read before removal, to check afterwards that its stored noises went with it.
        String uniqueId = SugarRecord.find(Favorite.class, "name = ?", "Rainy day").get(0).uniqueId;
        row(activity, "Rainy day").removeButton.performClick();
        idle();
        // This row moved up after the first removal; the listener takes the row's current place,
        // so the right row goes.
        row(activity, "Asian journey").removeButton.performClick();
        idle();

        List<String> left = List.of("Relaxing rain", "Relaxation on the beach", "Surfing among dolphins",
                "Contact with nature", "Marine dream", "Peace fo the night", "A relaxing coffee");
        assertEquals(left, names(activity));
        RecyclerView list = activity.recyclerView;
        // Each shown name field is checked, so rows bound again after the removals must show the
        // names that remain.
        for (int i = 0; i < left.size(); i++) {
            list.scrollToPosition(i);
            idle();
            assertEquals(left.get(i), ((EditText) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(7, SugarRecord.count(Favorite.class));
        assertEquals(0, SugarRecord.find(Noise.class, "favorite_id = ?", uniqueId).size());
        // 17 noise records remain for the seven favorites left.
        assertEquals(17, SugarRecord.count(Noise.class));

        // Once the defaults are written, the back button finishes the activity.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}

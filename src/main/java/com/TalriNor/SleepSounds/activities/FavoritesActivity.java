/*
 * Lists the saved sound mixes (favorites) and seeds the database with nine default mixes the first
 * time it runs. onCreate reads a preferences flag. If the flag is unset, a background task writes
 * the defaults through saveFavorite, records the flag, and then binds the media player service;
 * otherwise onStart does the binding. The list adapter is built only once the service connection
 * arrives, because it reads the service's selected noises and current favorite id. Back navigation
 * is ignored until seeding finishes, and a native banner ad is requested in onCreate and filled
 * into its container when it loads.
 */
package com.TalriNor.SleepSounds.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.listeners.BaseActivity;
import prefs.PrefsHelper;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.model.Favorite;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public final String logTag = "FavoritesActivity";

    public View progressBar, backButton;
    public RecyclerView recyclerView;

    /**
     * True once the default favorites exist. It gates back navigation and the bind in onStart; the
     * seeding task sets it on the main thread when it finishes.
     */
    public boolean generated;
    public MediaPlayerService mediaPlayerService;
    /**
     * Set by the connection callbacks. onStop unbinds only when this is true, so an activity that
     * never bound does not call unbindService.
     */
    public boolean serviceBound = false;

    public NativeBannerAd bannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout adLayout;

    /**
     * Every connection builds a fresh adapter. That reloads favorites from the database and
     * re-reads the service state, so the list matches current playback after each onStart.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService.MediaPlayerBinder binder = (MediaPlayerService.MediaPlayerBinder) service;
            mediaPlayerService = binder.getService();
            serviceBound = true;

            recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
            FavoriteAdapter adapter = new FavoriteAdapter();
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the bound service is lost unexpectedly, not after
            // unbindService.
            serviceBound = false;
        }

    };

    @Override
    public void onBackPressed() {
        // While the seeding task runs, generated is false and back presses do nothing, so the
        // screen stays until the defaults are written.
        if (generated) super.onBackPressed();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        // Initializes the Audience Network SDK before the banner ad below is created and loaded.
        AudienceNetworkAds.initialize(this);

        backButton = findViewById(R.id.imv_back);
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.rec_favorite);
        backButton.setOnClickListener(this);

        // A missing key counts as not generated, which starts the default fill below.
        generated = getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("PREF_IS_GENERATED_FAVORITE", false);
        if (!generated) {
            // Fill the database with the default favorites on first launch
            new AsyncTask<Void, Void, Void>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public Void doInBackground(Void... params) {
                    // Tasks run one at a time: one started again by a recreated screen finds the
                    // defaults already written and adds none.
                    if (getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("PREF_IS_GENERATED_FAVORITE", false)) return null;
                    // Each Favorite is read for its uniqueId right after construction. Every Noise
                    // passed with it stores that id, which is how the noises are tied to their
                    // mix.
                    Favorite favorite;
                    favorite = new Favorite("A relaxing coffee");
                    saveFavorite(favorite, new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, 50, favorite.uniqueId),
                            new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, 50, favorite.uniqueId));
                    favorite = new Favorite("Peace fo the night");
                    saveFavorite(favorite, new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, 50, favorite.uniqueId),
                            new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, 50, favorite.uniqueId),
                            new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, 50, favorite.uniqueId));
                    favorite = new Favorite("Marine dream");
                    saveFavorite(favorite, new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, 50, favorite.uniqueId),
                            new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, 50, favorite.uniqueId),
                            new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, 50, favorite.uniqueId));
                    favorite = new Favorite("Contact with nature");
                    saveFavorite(favorite, new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, 50, favorite.uniqueId),
                            new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, 50, favorite.uniqueId),
                            new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, 50, favorite.uniqueId));
                    favorite = new Favorite("Asian journey");
                    saveFavorite(favorite, new Noise("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, 50, favorite.uniqueId),
                            new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, 50, favorite.uniqueId),
                            new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, 50, favorite.uniqueId));
                    favorite = new Favorite("Surfing among dolphins");
                    saveFavorite(favorite, new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, 50, favorite.uniqueId),
                            new Noise("Saiboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, 50, favorite.uniqueId));
                    favorite = new Favorite("Relaxation on the beach");
                    saveFavorite(favorite, new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, 50, favorite.uniqueId),
                            new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, 50, favorite.uniqueId));
                    favorite = new Favorite("Rainy day");
                    saveFavorite(favorite, new Noise("Morning rain", R.drawable.icon_rain_morning, R.raw.rain_morning_rain, 50, favorite.uniqueId),
                            new Noise("Thunder", R.drawable.icon_rain_thunders, R.raw.rain_thunders, 50, favorite.uniqueId));
                    favorite = new Favorite("Relaxing rain");
                    saveFavorite(favorite, new Noise("Light rain", R.drawable.icon_rain_light, R.raw.rain_light, 50, favorite.uniqueId),
                            new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, 50, favorite.uniqueId));
                    // Recorded only after all nine mixes are saved, so the check at the top of a
                    // later task run sees it.
                    PrefsHelper.putBoolean(FavoritesActivity.this, "PREF_IS_GENERATED_FAVORITE", true);
                    return null;
                }

                @Override
                public void onPostExecute(Void jobDone) {
                    progressBar.setVisibility(View.GONE);
                    // Updated here on the main thread rather than in doInBackground, so
                    // onBackPressed and onStart read it from the thread that writes it.
                    generated = true;
                    // On this launch onStart already ran while generated was false and skipped
                    // binding, so the bind happens here once seeding is done.
                    bindService(new Intent(FavoritesActivity.this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    super.onPostExecute(jobDone);
                }
            }.execute();
        }

        bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
NativeAdListener nativeAdListener = new NativeAdListener() {
    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(logTag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores load callbacks for any ad object other than the current bannerAd, including
        // after it has been set to null.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        // Unregister last ad
        bannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        // The ad unit is inflated with attachToRoot false and then added explicitly, so adLayout
        // refers to the unit itself rather than the container.
        LayoutInflater inflater = LayoutInflater.from(FavoritesActivity.this);
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
        adContainer.addView(adLayout);

        // Create the AdOptionsView
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // Builds the ad choices icon for this ad. Clearing the container first and inserting at
        // index 0 leaves a single options view in it.
        AdOptionsView adOptionsView = new AdOptionsView(FavoritesActivity.this, bannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button respond to clicks. The icon is passed as the
        // media view, and adLayout as the whole ad view.
        bannerAd.registerViewForInteraction(
                adLayout,
                nativeAdIconView,
                clickableViews);

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(logTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(logTag, "Native ad impression logged!");
    }
};

// Load the Ad
bannerAd.loadAd(
        bannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view this activity registers itself as click listener for.
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Saves the parent favorite before its noises. Each save is its own database write, and during
     * seeding this runs on the background thread.
     */
    public final void saveFavorite(Favorite favorite, Noise... noises) {
        favorite.save();

        for (Noise noise : noises) {
            noise.save();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first launch until seeding completes, because the adapter built on
        // connection needs the default records in the database.
        if (generated) {
            bindService(new Intent(FavoritesActivity.this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // Skipped when no connection was established, for example if the activity stops while
        // seeding is still running.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        super.onStop();
    }

    /**
     * Builds its list once in the constructor from the database plus the service state, so it must
     * be created only after mediaPlayerService is set.
     */
    public class FavoriteAdapter extends RecyclerView.Adapter {
        public List<Favorite> favorites;
        public boolean focusHandled;

        public FavoriteAdapter() {
            // listAll returns every saved Favorite; the list is reversed so the records listAll
            // returns last appear first.
            favorites = SugarRecord.listAll(Favorite.class);
            Collections.reverse(favorites);

            // Unsaved mix currently playing: show it on top as a new, unnamed favorite
            if (!mediaPlayerService.selectedNoises.isEmpty() && mediaPlayerService.currentFavoriteId == null) {
                StringBuilder name = new StringBuilder();

                for (Noise currentNoise : mediaPlayerService.selectedNoises) {
                    name.append(currentNoise.name).append(",");
                }
                name.deleteCharAt(name.length() - 1);
                favorites.add(0, new Favorite(name.toString()));
            } else
                focusHandled = true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            Favorite favorite = favorites.get(position);

            favoriteViewHolder.nameField.setText(favorite.name);
            // Puts the cursor after the last character of the name so editing starts at the end.
            favoriteViewHolder.nameField.setSelection(favoriteViewHolder.nameField.getText().length());

            // The stop icon marks the row whose uniqueId matches the mix the service is playing;
            // every other row gets the play icon.
            if (mediaPlayerService.currentFavoriteId != null && favorite.uniqueId.equals(mediaPlayerService.currentFavoriteId)) {
                favoriteViewHolder.playButton.setImageResource(R.drawable.nav_stop);
            } else {
                favoriteViewHolder.playButton.setImageResource(R.drawable.nav_play);
            }

            // Listeners are recreated on each bind because recycled holders move between rows, and
            // each listener captures this row's favorite and position.
            favoriteViewHolder.playButton.setOnClickListener(new PlayClickListener(this, favorite));

            favoriteViewHolder.nameField.setOnFocusChangeListener(new NameFocusListener(this, favoriteViewHolder, favorite, position));

            // Focus is requested at most once per adapter, on the first bind of position 0, so
            // scrolling back to the top does not steal focus again.
            if (!focusHandled && position == 0) {
                favoriteViewHolder.nameField.requestFocus();
                focusHandled = true;
            }

            favoriteViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, favorite, favoriteViewHolder, position));
        }

        /**
         * Gives code that holds only the adapter a way back to the enclosing activity.
         */
        final FavoritesActivity getActivity() {
            return FavoritesActivity.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_favorite, parent, false);
            return new FavoriteViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        /**
         * Caches the name field and the play and remove icons from the item_favorite layout so
         * onBindViewHolder does not look them up again.
         */
        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public EditText nameField;
            public ImageView playButton, removeButton;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                nameField = itemView.findViewById(R.id.tv_name);
                playButton = itemView.findViewById(R.id.imv_status);
                removeButton = itemView.findViewById(R.id.imv_remove);
            }
        }
    }
}

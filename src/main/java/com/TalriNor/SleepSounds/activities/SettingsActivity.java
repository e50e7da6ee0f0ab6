/*
 * Runs the settings screen: a back button, a notification switch saved under
 * PREF_NOTIFICATION_ACTIVE, a one-time app rating row, and a native ad. The switch and rating row
 * read their starting state from the PREF shared preferences and write changes through
 * PrefsHelper. The native ad is loaded at the end of onCreate with a listener that is given this
 * activity, and it is destroyed in onDestroy.
 */
package com.TalriNor.SleepSounds.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.TalriNor.SleepSounds.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import prefs.PrefsHelper;
import ui.listeners.BaseActivity;
import ui.listeners.SettingsNativeAdListener;

public class SettingsActivity extends BaseActivity {
    public final String activityTag = "NativeAdActivity".getClass().getSimpleName();
    public View backButton;
    public NativeAd nativeAd;
    public View ratingLayout;
    public LinearLayout adContainer;
    public SwitchCompat notificationSwitch;
    public SimpleRatingBar ratingBar;
    public NativeAdLayout nativeAdLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AudienceNetworkAds.initialize(this);

        backButton = findViewById(R.id.imv_back);
        ratingLayout = findViewById(R.id.ln_app_rating);
        ratingBar = findViewById(R.id.rating_bar);
        notificationSwitch = findViewById(R.id.sw_active_noti);
        // The remove-ads entry is always hidden.
        findViewById(R.id.tv_remove_ads).setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The switch defaults to on when the preference was never written.
        notificationSwitch.setChecked(getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("PREF_NOTIFICATION_ACTIVE", true));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsHelper.putBoolean(SettingsActivity.this, "PREF_NOTIFICATION_ACTIVE", isChecked);
            }
        });
        // The rating row appears only until is_rating is set, and any first rating sets it.
        if(!getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("is_rating", false)) {
            ratingLayout.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // A rating below 5, for example 4.5, only shows a thanks toast; exactly 5 also
                    // sends the user to the app's store listing.
                    if (rating < 5) {
                        Toast.makeText(SettingsActivity.this, "Thanks for your rating !", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SettingsActivity.this, "Rate Deep Sleep Music: Sleep Sounds on Google play !", Toast.LENGTH_LONG).show();
                        Activity activity = SettingsActivity.this;
                        // Open the store app, falling back to the web page when it isn't installed
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getString(R.string.txt_package_app_2))));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(activity.getString(R.string.txt_open_app_2))));
                        }
                    }

                    // Runs for every rating, so the row is hidden and not offered again.
                    PrefsHelper.putBoolean(SettingsActivity.this, "is_rating", true);
                    ratingLayout.setVisibility(View.GONE);
                }
            });
        }
        nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new SettingsNativeAdListener(this)).build());
    }

    @Override
    public void onDestroy() {
        // Releases the ad created in onCreate.
        nativeAd.destroy();
        super.onDestroy();
    }
}

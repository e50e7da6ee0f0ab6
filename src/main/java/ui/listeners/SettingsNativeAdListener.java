/*
 * Native ad callbacks for SettingsActivity: when the ad the activity currently holds finishes
 * loading, they inflate the ad layout into the activity's container, fill its text from the ad and
 * register views for clicks. They read and write the activity's nativeAd, nativeAdLayout and
 * adContainer fields, so the activity must assign nativeAd before the load completes. Media
 * downloads, errors, clicks and impressions are only logged under the activity's tag.
 */
package ui.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.SettingsActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsNativeAdListener implements NativeAdListener {

    public final SettingsActivity activity;

    public SettingsNativeAdListener (SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded (Ad ad) {
        Log.e(activity.activityTag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError (Ad ad, AdError adError) {
        // A failed load is only logged; no ad view is added and the container keeps its current
        // children.
        Log.e(activity.activityTag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded (Ad ad) {
        // This ignores callbacks for any ad other than the one the activity holds now, for example
        // a load whose ad has since been replaced, and it also ignores the case where nativeAd is
        // null.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // Unregister last ad
        activity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        // Inflating with attachToRoot false gives the view the container's layout params but does
        // not attach it, which is why addView follows.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.adContainer = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adContainer);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
        // Clearing first leaves one AdOptionsView even if onAdLoaded runs more than once; index 0
        // makes it the first child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Find the ad views.
        MediaView nativeAdIcon = activity.adContainer.findViewById(R.id.native_ad_icon);
        // These are looked up in the inflated ad view rather than the activity, so each id must
        // exist in native_ad_layout or the setText calls below throw NullPointerException.
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the layout does not shift when the ad has no call
        // to action; its text is still set either way.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are passed separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeAd.registerViewForInteraction(
            activity.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked (Ad ad) {
        // Clicks are handled by the ad library itself; this only logs them.
        Log.d(activity.activityTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression (Ad ad) {
        Log.d(activity.activityTag, "Native ad impression logged!");
    }
}

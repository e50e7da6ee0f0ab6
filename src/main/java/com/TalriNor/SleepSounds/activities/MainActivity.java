/*
 * Hosts the main sound-mixing screen: a tabbed pager of sound categories, a play/pause button, a
 * playing-count badge, a timer picker, a playing-list dialog with per-sound and system volume, and
 * two ad units. It starts and binds MediaPlayerService in onCreate. Only once onServiceConnected
 * stores the service does it wire the click listeners, pager and playback listener, so the click
 * handlers that dereference playerService run after binding. Sounds are toggled through playSound,
 * which forwards to the service, refreshes the count badge and loads an interstitial on some
 * additions. A system volume receiver lives between onStart and onStop and only touches the seek
 * bar while the playing-list dialog is shown.
 */
package com.TalriNor.SleepSounds.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.model.Noise;
import com.TalriNor.SleepSounds.services.MediaPlayerService;
import com.TalriNor.SleepSounds.utils.customTabLayout.SmartTabLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import app.sleep.noise.NoiseListFragment;

import prefs.PrefsHelper;
import ui.listeners.BaseActivity;
import ui.listeners.DismissDialogListener;
import ui.listeners.FadeInAnimationListener;
import ui.listeners.FinishActivityListener;
import ui.listeners.HideTextAnimationListener;
import ui.listeners.PageChangeListener;
import ui.listeners.RateAppListener;
import ui.listeners.RestorePageRunnable;
import ui.listeners.TimePickerOpenListener;
import ui.listeners.TimerRadioClickListener;
import ui.listeners.VolumeSeekBarListener;

/**
 * Acts as the click listener for the five toolbar views and as the service's playback listener;
 * both roles are attached in onServiceConnected.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MediaPlayerService.PlaybackListener {
    public static final int DEFAULT_VALUE = 0;
    public final String logTag = "MainActivity";
    public AudioManager audioManager;
    public ImageView collectionsButton;
    public TextView timerText;
    public View timerLayout;
    public View timerIcon;
    public ImageView playButton;
    public MediaPlayerService playerService;
    /**
     * Set true only in onServiceConnected and false on disconnect or destroy; playSound checks it
     * before touching the service.
     */
    public boolean serviceBound = false;
    public ViewPager pager;
    public SmartTabLayout tabLayout;
    public SoundPagerAdapter pagerAdapter;
    public ImageView playingListButton;
    public AlertDialog playingListDialog;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdUnitView;
    public AlertDialog rateDialog;
    /**
     * Starts at -1 so the first successful add raises it to 0, which passes the modulo test in
     * playSound; after that the values 3, 6, 9 and so on trigger loads.
     */
    public int clickCount = -1;
    public SeekBar volumeSeekBar;
    public TextView playingCountText;
    public String storeUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Created with the activity but registered only between onStart and onStop.
     */
    public VolumeReceiver volumeReceiver = new VolumeReceiver();
    public ImageView moreButton;
    /**
     * Its length sets the pager's page count and offscreen limit, and each entry is the tab title
     * at the same index.
     */
    public String[] categoryNames = new String[]{"Rain", "Ocean", "Wind & fire", "Countryside", "Oriental", "Night", "City", "Home", "Relaxing", "River"};
    
    /**
     * Builds one NoiseListFragment per category, passing the page index under the key position;
     * the constructor's context argument is not kept.
     */
    public class SoundPagerAdapter extends FragmentPagerAdapter {
        
        public SoundPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }
        
        @Override
        public int getCount() {
            return categoryNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            Fragment fragment = new NoiseListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryNames[position];
        }
    }
    
    public class VolumeReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // volumeSeekBar is assigned only after playingListDialog is built, so a non-null bar
            // implies a dialog; the isShowing check stops updates to the bar of a closed dialog.
            if (volumeSeekBar == null || !playingListDialog.isShowing()) return;
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back press never reaches super, so the activity stays open and the dialog's two buttons
        // decide what follows; setCancelable(false) stops back or outside touches from closing the
        // dialog.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        rateDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        rateDialog.show();
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        Button rateButton = dialogView.findViewById(R.id.rate_me);
        TextView noButton = dialogView.findViewById(R.id.rate_no);
        rateButton.setOnClickListener(new RateAppListener(this));
        noButton.setOnClickListener(new FinishActivityListener(this));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initializes the ad SDK before either ad object below is created.
        AudienceNetworkAds.initialize(this);
    
        collectionsButton = findViewById(R.id.imv_collections);
        playButton = findViewById(R.id.imv_play);
        pager = findViewById(R.id.pager_category);
        timerText = findViewById(R.id.tv_timer);
        playingCountText = findViewById(R.id.tv_playing_count);
        timerIcon = findViewById(R.id.imv_timer);
        tabLayout = findViewById(R.id.tabs);
        timerLayout = findViewById(R.id.layout_timer);
        moreButton = findViewById(R.id.imv_more);
        playingListButton = findViewById(R.id.imv_playing_list);
        
        Intent serviceIntent = new Intent(this, MediaPlayerService.class);
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy.
        startService(serviceIntent);
        // The binding result arrives asynchronously in serviceConnection, so nothing below this
        // point may use playerService.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAdListener = new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }
            
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
            }
            
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Shows the interstitial as soon as any load requested by playSound completes, so
                // each qualifying add can bring up an ad right away.
                interstitialAd.show();
            }
            
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }
            
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        
        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
          
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }
    
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }
    
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the current one.
                if (nativeBannerAd == null || nativeBannerAd != ad) return;
                
                // Detaches views from any earlier registration before a new unit is inflated and
                // registered.
                nativeBannerAd.unregisterView();
                nativeAdContainer = findViewById(R.id.native_banner_ad_container);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                
                // Inflated with attachToRoot false and then added explicitly, so nativeAdUnitView
                // is the unit's root rather than the container.
                nativeAdUnitView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdUnitView);
                RelativeLayout adChoicesContainer = nativeAdUnitView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeAdContainer);
                // Clearing the slot first leaves the options view as its only child, placed at
                // index 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
    
                TextView nativeAdTitle = nativeAdUnitView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = nativeAdUnitView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = nativeAdUnitView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = nativeAdUnitView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = nativeAdUnitView.findViewById(R.id.native_ad_call_to_action);
                
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Only the title and call-to-action button are made clickable; the icon view is
                // registered as the media view.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd.registerViewForInteraction(nativeAdUnitView, nativeAdIconView, clickableViews);
            }
    
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }
    
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }
        }).build());
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; the action string is the platform's volume-change
        // broadcast.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }
    
    @Override
    public void onStop() {
        // Unregistered before super.onStop, matching the register in onStart, so each start and
        // stop cycle registers exactly once.
        unregisterReceiver(volumeReceiver);
        super.onStop();
    }
    
    /**
     * Picks one of three badge updates from the service's count: at 0 the text fades out, at 1
     * with the text GONE it fades in, otherwise the number is written directly. Going from 2 to 3
     * sounds only sets the text to 3, and a count of 1 while the text is still visible just sets
     * 1. It requires playerService to be set.
     */
    public final void updatePlayingCount() {
        if (playerService.getCount() == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new HideTextAnimationListener(this));
            playingCountText.startAnimation(animation);
        } else if (playerService.getCount() == 1 && playingCountText.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setAnimationListener(new FadeInAnimationListener(this));
            playingCountText.startAnimation(animation);
        } else {
            playingCountText.setText("" + playerService.getCount());
        }
    }
    
    // Toggles the noise in the service and returns its result code, or 2 while the service isn't bound.
    public int playSound(Noise noise) {
        if (serviceBound) {
            int result = playerService.addNoise(noise);
            
            // Result 1 is treated as a sound being added, so the button switches to pause and the
            // ad counter advances; result 3 shows the limit message; any other code only refreshes
            // the badge.
            if (result == 1) {
                playButton.setImageResource(R.drawable.nav_pause);
                clickCount++;
                
                // An interstitial is loaded on every third added sound, starting with the first
                if (clickCount % 3 == 0) {
                    // Each request carries the same listener, which shows the ad as soon as it
                    // loads.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                } else {
                    Log.d("___ads", "Count not valid");
                }
            } else {
                if (result == 3) {
                    Toast.makeText(this, "10 sounds can be played at a time", Toast.LENGTH_LONG).show();
                }
            }
            
            // Runs for every result while bound, so the badge follows additions and removals
            // alike.
            updatePlayingCount();
            return result;
        } else {
            return 2;
        }
    }
    
    @Override
    public void onClick(View view) {
        // Reached only after onServiceConnected sets these listeners, so playerService is non-null
        // in every branch.
        switch (view.getId()) {
            case R.id.imv_collections:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            
            case R.id.imv_play:// 播放音乐
                // isPaused picks the action; a false return from resume or pause leaves the icon
                // unchanged and shows the no-sounds message.
                if (playerService.isPaused) {
                    if (playerService.resume(false)) {
                        playButton.setImageResource(R.drawable.nav_pause);
                    } else {
                        Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                    }
                } else if (playerService.pause(false)) {
                    playButton.setImageResource(R.drawable.nav_play);
                } else {
                    Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.layout_timer:// 弹出定时器
    
                // requestWindowFeature must come before show, and an AlertDialog's findViewById
                // finds its views only after show installs the content, so these calls run in this
                // order.
                AlertDialog timePickerDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_time_picker2).create();
                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                timePickerDialog.show();
                RadioGroup timePickerRadioGroup = timePickerDialog.findViewById(R.id.rad_group_time);
                
                // The stored value is a radio button view id, defaulting to the off option, so the
                // group is checked with it directly.
                int timePickerSharedPrefsValue = getSharedPreferences("PREF", MODE_PRIVATE).getInt("PREF_TIME_PICKER_POS", R.id.rad_off);
                timePickerRadioGroup.check(timePickerSharedPrefsValue);
                
                // Only RadioButton children get the listener, and each listener is also handed the
                // dialog.
                for (int i = 0; i < timePickerRadioGroup.getChildCount(); i++) {
                    View child = timePickerRadioGroup.getChildAt(i);
    
                    if (child instanceof RadioButton) {
                        child.setOnClickListener(new TimerRadioClickListener(this, timePickerDialog));
                    }
                }
                
                timePickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(this, timePickerDialog));
                timePickerDialog.findViewById(R.id.tv_custom_timer).setOnClickListener(new TimePickerOpenListener(this, timePickerDialog));
                break;
            
            case R.id.imv_more:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.imv_playing_list:// 弹出播放列表
                // A fresh dialog is built on every open and kept in the field that VolumeReceiver
                // and the stop handler check.
                playingListDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_playing_list).create();
                playingListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                playingListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                playingListDialog.show();
                
                // With nothing playing, the empty message is shown and no adapter is attached; the
                // volume bar below is set up in both cases.
                if (playerService.getCount() == 0) {
                    playingListDialog.findViewById(R.id.tv_no_sounds_selected).setVisibility(View.VISIBLE);
                } else {
                    RecyclerView playingList = playingListDialog.findViewById(R.id.rec_playing);
                    playingList.setLayoutManager(new LinearLayoutManager(this));
                    playingList.setAdapter(new SoundListAdapter());
                }
                
                volumeSeekBar = playingListDialog.findViewById(R.id.seek_volume);
                // This bar works in the music stream's own volume steps, from 0 to that stream's
                // max, not in percent.
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
                break;
            
            default:
                break;
        }
    }
    
    /**
     * Copies selectedNoises when constructed, so removals made through the stop button are
     * mirrored into noises by hand, while the item count is read from the service.
     */
    public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {
        public List<Noise> noises = new ArrayList<>();
        
        public SoundListAdapter() {
            noises.addAll(playerService.selectedNoises);
        }
        
        public class SoundViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView stopButton;
            public SeekBar volumeSeekBar;
            
            public SoundViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imv_icon);
                stopButton = itemView.findViewById(R.id.imv_stop);
                volumeSeekBar = itemView.findViewById(R.id.seek_volume);
                volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Finds the row's noise by adapter position, clears the service's
                        // pendingNoise, and treats the bar value as a percent: 50 gives a volume
                        // of 0.5 on both channels.
                        Noise selectedNoise = getAdapter().noises.get(getAdapterPosition());
                        int progressPercent = seekBar.getProgress();
                        playerService.pendingNoise = null;
                        float volume = progressPercent / 100.0F;

                        // Updates only the matching selected noise: its player if the manager
                        // holds one keyed by soundResId, the stored preference
                        // volume_<soundResId>, and its volume field, then stops searching.
                        for (Noise noise : playerService.selectedNoises) {
                            if (!selectedNoise.equals(noise)) {
                                continue;
                            }

                            if (playerService.playerManager.players.containsKey(selectedNoise.soundResId)) {
                                playerService.playerManager.players.get(selectedNoise.soundResId).setVolume(volume, volume);
                            }
                            PrefsHelper.putInt(playerService, "volume_" + selectedNoise.soundResId, progressPercent);
                            noise.volume = progressPercent;
                            break;
                        }

                        // Sent on every progress change, including the programmatic setProgress in
                        // onBindViewHolder when the value differs, because SeekBar calls this
                        // listener for those changes too.
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("volume_changed"));
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        
                    }
                });
                stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing its own listener first makes further taps on this row do
                        // nothing while the stop is handled.
                        view.setOnClickListener(null);
                        int pos = SoundListAdapter.SoundViewHolder.this.getAdapterPosition();
                        // A result of 2 is taken as the sound having stopped: the row leaves the
                        // local list and the adapter, the empty message appears once the service
                        // count reaches 0, and a sound_stoped local broadcast goes out.
                        if (getActivity().playSound(noises.get(pos)) == 2) {
                            noises.remove(pos);
                            SoundListAdapter.this.notifyItemRangeRemoved(pos, 1);
                            if (playerService.getCount() == 0) {
                                if (playingListDialog != null && playingListDialog.isShowing()) {
                                    playingListDialog.findViewById(R.id.tv_no_sounds_selected).setVisibility(View.VISIBLE);
                                }
                            }
                            
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(("sound_stoped")));
                        }
                    }
                });
            }
            
            final SoundListAdapter getAdapter() {
                return SoundListAdapter.this;
            }
        }

        final MainActivity getActivity() {
            return MainActivity.this;
        }

        @Override
        public int getItemCount() {
            return playerService.getCount();
        }
    
        @Override
        public void onBindViewHolder(SoundViewHolder holder, int i) {
            Noise noise = noises.get(i);
            holder.icon.setImageResource(noise.iconResId);
            // The stored per-sound volume initializes the row's bar, and it is 100 when never set.
            holder.volumeSeekBar.setProgress(PrefsHelper.getInt(MainActivity.this, "volume_" + noise.soundResId, 100));
        }
    
        @Override
        public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing, parent, false));
        }
    }
    
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
        
        // Only from this point do the click listeners, pager adapter and playback listener exist.
        // The offscreen limit equals the category count, so every category fragment stays alive
        // once created.
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerService = ((MediaPlayerService.MediaPlayerBinder) service).service;
            serviceBound = true;
            playButton.setOnClickListener(MainActivity.this);
            timerLayout.setOnClickListener(MainActivity.this);
            collectionsButton.setOnClickListener(MainActivity.this);
            playingListButton.setOnClickListener(MainActivity.this);
            moreButton.setOnClickListener(MainActivity.this);
            pagerAdapter = new SoundPagerAdapter(getSupportFragmentManager(), MainActivity.this);
            pager.setOffscreenPageLimit(categoryNames.length);
            pager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(pager);
            playerService.listener = MainActivity.this;
            updatePlayingCount();
            
            // Syncs the play icon with the service's state, because the started service can keep
            // playing after the activity that bound it is gone.
            if (playerService.isPaused) {
                playButton.setImageResource(R.drawable.nav_play);
            } else {
                playButton.setImageResource(R.drawable.nav_pause);
            }
            
            // Deferred through the pager's message queue so it runs after the adapter and tab
            // setup above; the page listener is added afterwards.
            pager.post(new RestorePageRunnable(MainActivity.this));
            pager.addOnPageChangeListener(new PageChangeListener(MainActivity.this));
        }
    };
    
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    
        Log.d("__activity", "onDestroy");
        // Unbinding does not stop the service, which was also started; serviceBound is cleared
        // here because onServiceDisconnected is not called for a normal unbind.
        unbindService(serviceConnection);
        serviceBound = false;
        super.onDestroy();
    }
}

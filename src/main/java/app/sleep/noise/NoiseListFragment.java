/*
 * Shows one sound category as a four-column grid and keeps each cell's highlight in step with the
 * playback service held by the host activity. onCreateView reads the integer argument "position",
 * builds that category's fixed list of Noise entries and hands it to the inner NoiseAdapter.
 * onViewCreated then registers a local broadcast receiver that redraws every row when playback
 * state changes, and onDestroy removes it. The adapter marks a row as selected only while the
 * activity reports its service bound and that service's selected list contains the entry. Each row
 * gets a NoiseClickListener holding the adapter, the entry and the row's holder.
 */
package app.sleep.noise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TalriNor.SleepSounds.R;
import com.TalriNor.SleepSounds.activities.MainActivity;
import com.TalriNor.SleepSounds.model.Noise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves one category, chosen by its arguments; the fields are public, so other code
 * can reach the adapter, grid and index lists directly.
 */
public class NoiseListFragment extends Fragment {

    public RecyclerView recyclerView;
    public NoiseAdapter adapter;
    /**
     * The three groups together hold 0 to 11 exactly once each, stepping by 3 from a start of 0, 1
     * or 2; onCreateView copies them into the matching lists below.
     */
    public int[] indicesGroupA = new int[]{0, 3, 6, 9};
    public int[] indicesGroupB = new int[]{1, 4, 7, 10};
    public int[] indicesGroupC = new int[]{2, 5, 8, 11};
    /**
     * Filled by addValues during onCreateView, not at construction, so they stay empty until the
     * view has been built.
     */
    public List<Integer> indexListA = new ArrayList<>();
    public List<Integer> indexListB = new ArrayList<>();
    public List<Integer> indexListC = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * Listens for the four actions added in onViewCreated and only rebinds rows; the message
     * contents are not read.
     */
    public BroadcastReceiver noiseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding every row reruns onBindViewHolder, so each highlight is recomputed from
            // the service's current selection. This relies on adapter being set, which holds
            // because onCreateView assigns it before onViewCreated registers this receiver.
            adapter.notifyDataSetChanged();
        }

    };

    /**
     * Builds the grid and its data in a fixed order: layout manager first, then the category list,
     * then the adapter, then the index lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        this.recyclerView = view.findViewById(R.id.rec_noise);
        // Four spans per row, so a category of 7 entries fills one full row of 4 and a second row
        // of 3, while one of 4 entries fills exactly one row.
        this.layoutManager = new GridLayoutManager(getActivity(), 4);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so item updates need no new layout of the list view itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.layoutManager);

        // Bundle.getInt returns 0 when the key is absent, and 0 matches no case below, so such a
        // fragment shows an empty grid.
        int position = getArguments().getInt("position");
        List<Noise> noises;
        // Cases are listed out of numeric order, which a switch allows; 1 to 9 each build a new
        // list, and every other value falls to the default branch.
        switch (position) {
            case 1:
                noises = new ArrayList<>();
                noises.add(new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Scuba diver", R.drawable.icon_ocean_scuba_diver, R.raw.ocean_diver, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Sailboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Whale", R.drawable.icon_ocean_whale, R.raw.ocean_whale, R.drawable.noise_item_7_selector));
                break;
            case 2:
                noises = new ArrayList<>();
                noises.add(new Noise("Light wind", R.drawable.icon_air_light_wind, R.raw.air_light_wind, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Strong wind", R.drawable.icon_air_strong_wind, R.raw.air_strong_wind, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Mountain wind", R.drawable.icon_air_wind_mountain, R.raw.air_wind_mountain, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Under the door", R.drawable.icon_air_wind_door, R.raw.air_wind_door, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Fireplace", R.drawable.icon_fire_fireplace, R.raw.fire_fireplace, R.drawable.noise_item_6_selector));
                break;
            case 3:
                noises = new ArrayList<>();
                noises.add(new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Crows", R.drawable.icon_nature_day_crow, R.raw.nature_day_crows, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Farm", R.drawable.icon_nature_day_farm, R.raw.nature_day_farm, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Cowbells", R.drawable.icon_nature_day_cowbells, R.raw.nature_day_cowbells, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Sheep", R.drawable.icon_nature_day_sheep, R.raw.nature_day_sheep, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Horse", R.drawable.icon_nature_day_horse, R.raw.nature_day_horse, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Eagle", R.drawable.icon_nature_day_eagle, R.raw.nature_day_eagle, R.drawable.noise_item_7_selector));
                noises.add(new Noise("Turtledove", R.drawable.icon_nature_day_turtledove, R.raw.nature_day_turtledove, R.drawable.noise_item_8_selector));
                noises.add(new Noise("Cicadas", R.drawable.icon_nature_day_cicadas, R.raw.nature_day_cicadas, R.drawable.noise_item_9_selector));
                noises.add(new Noise("Train horn", R.drawable.icon_nature_day_train, R.raw.nature_day_train_horn, R.drawable.noise_item_9_selector));
                break;
            case 6:
                noises = new ArrayList<>();
                noises.add(new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Fountain", R.drawable.icon_city_fountain, R.raw.city_fountain, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Children", R.drawable.icon_city_children, R.raw.city_children, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Traffict", R.drawable.icon_city_traffic, R.raw.city_traffic, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Subway", R.drawable.icon_city_subway, R.raw.city_subway, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Road work", R.drawable.icon_city_road_work, R.raw.city_works, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Train station", R.drawable.icon_city_traffic, R.raw.city_train_station, R.drawable.noise_item_7_selector));
                break;
            case 7:
                noises = new ArrayList<>();
                noises.add(new Noise("Fan", R.drawable.icon_home_fan, R.raw.home_fan, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Air Conditioner", R.drawable.icon_home_air_conditioner, R.raw.home_air_conditioner, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Hairdryer", R.drawable.icon_home_hairdryer, R.raw.home_hairdryer, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Vacuum cleane", R.drawable.icon_home_vacuum_cleaner, R.raw.home_vacuum_cleaner, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Cat purring", R.drawable.icon_home_cat_purring, R.raw.home_cat_purring, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Shower", R.drawable.icon_home_shower, R.raw.home_shower, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Washing machin", R.drawable.icon_home_washing_machine, R.raw.home_washing_machine, R.drawable.noise_item_7_selector));
                noises.add(new Noise("Jacuzzi", R.drawable.icon_home_jacuzzi, R.raw.home_jacuzzi, R.drawable.noise_item_8_selector));
                noises.add(new Noise("Fridge", R.drawable.icon_home_fridge, R.raw.home_fridge, R.drawable.noise_item_9_selector));
                noises.add(new Noise("Vintage Clock", R.drawable.icon_home_clock, R.raw.home_clock, R.drawable.noise_item_9_selector));
                break;
            case 9:
                noises = new ArrayList<>();
                noises.add(new Noise("River", R.drawable.icon_water_river, R.raw.water_river, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Waterfall", R.drawable.icon_water_waterfall, R.raw.water_waterfall, R.drawable.noise_item_1_selector));
                break;
            case 5:
                noises = new ArrayList<>();
                noises.add(new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Grasshoppers", R.drawable.icon_nature_night_grasshoppers, R.raw.nature_night_grasshoppers, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Wolves", R.drawable.icon_nature_night_wolf, R.raw.nature_night_wolves, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Loon", R.drawable.icon_nature_night_loons, R.raw.nature_night_loons, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Coyote", R.drawable.icon_nature_night_coyote, R.raw.nature_night_coyote, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Coqui", R.drawable.icon_nature_night_coqui, R.raw.nature_night_coqui, R.drawable.noise_item_7_selector));
                noises.add(new Noise("Frogs", R.drawable.icon_nature_night_frog, R.raw.nature_night_frogs, R.drawable.noise_item_8_selector));
                break;
            case 4:
                noises = new ArrayList<>();
                noises.add(new Noise("Bowls", R.drawable.icon_oriental_bowl, R.raw.oriental_bowls, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Gong", R.drawable.icon_oriental_gong, R.raw.oriental_gong, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Bells", R.drawable.icon_oriental_bell, R.raw.oriental_bells, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Om", R.drawable.icon_oriental_om, R.raw.oriental_om, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Flute", R.drawable.icon_oriental_flute, R.raw.oriental_flute, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Didgeridoo", R.drawable.icon_oriental_didgeridoo, R.raw.oriental_didgeridoo, R.drawable.noise_item_6_selector));
                noises.add(new Noise("Chimes", R.drawable.icon_oriental_chimes, R.raw.oriental_chimes, R.drawable.noise_item_7_selector));
                noises.add(new Noise("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, R.drawable.noise_item_8_selector));
                break;
            case 8:
                noises = new ArrayList<>();
                noises.add(new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, R.drawable.noise_item_1_selector));
                noises.add(new Noise("Guitar", R.drawable.icon_music_guitar, R.raw.music_guitar, R.drawable.noise_item_2_selector));
                noises.add(new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, R.drawable.noise_item_3_selector));
                noises.add(new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, R.drawable.noise_item_4_selector));
                noises.add(new Noise("Flute", R.drawable.icon_music_flute, R.raw.music_flute, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Sax", R.drawable.icon_music_sax, R.raw.music_sax, R.drawable.noise_item_5_selector));
                noises.add(new Noise("Native Am.", R.drawable.icon_music_native, R.raw.music_native, R.drawable.noise_item_5_selector));
                break;
            default:
                // An immutable empty list is enough here because the adapter only reads it;
                // getItemCount then returns 0 and no rows are created.
                noises = Collections.emptyList();
                break;
        }
        // The adapter is created here, while the fragment is attached, because its activity field
        // is read from getActivity when it is constructed.
        this.adapter = new NoiseAdapter(noises, position);
        this.recyclerView.setAdapter(this.adapter);
        // addValues appends without clearing, so each call of onCreateView on the same instance
        // adds four more entries to each list.
        addValues(indexListA, indicesGroupA);
        addValues(indexListB, indicesGroupB);
        addValues(indexListC, indicesGroupC);
        return view;
    }

    /**
     * Pairs with the registration in onViewCreated, so the receiver stops getting broadcasts once
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while getContext still returns the host context.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(noiseReceiver);
        super.onDestroy();
    }

    /**
     * Registration happens here, after onCreateView has returned, so adapter is already set when
     * the first broadcast arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any of these four action strings starts a full redraw; broadcasts with other actions
        // never reach the receiver.
        IntentFilter noiseFilter = new IntentFilter();
        noiseFilter.addAction("stop_all");
        noiseFilter.addAction("volume_changed");
        noiseFilter.addAction("sound_stoped");
        noiseFilter.addAction("favorite_play");
        // The local manager delivers only broadcasts sent through the same LocalBroadcastManager
        // instance inside this app process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(noiseReceiver, noiseFilter);
    }

    /**
     * Renders the given list and takes each row's selected state from the host activity's player
     * service rather than keeping any selection of its own.
     */
    public class NoiseAdapter extends RecyclerView.Adapter {

        /**
         * Initialised when the adapter is constructed; the cast throws ClassCastException if the
         * host is not a MainActivity.
         */
        public MainActivity activity = (MainActivity) NoiseListFragment.this.getActivity();
        public List<Noise> noises;

        /**
         * Caches the icon and label views of one row so each bind does not have to search the row
         * layout again.
         */
        public class NoiseViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;

            public TextView name;

            public NoiseViewHolder(@NonNull View view) {
                super(view);

                this.icon = view.findViewById(R.id.imv_icon);
                this.name = view.findViewById(R.id.tv_name);
            }
        }

        /**
         * The list is kept as given, not copied, so it must not change later unless the adapter is
         * notified.
         */
        public NoiseAdapter(List<Noise> list, int position) {
            this.noises = list;
        }

        /**
         * Row count equals the list size, so the empty default list yields a blank grid.
         */
        @Override
        public int getItemCount() {
            return this.noises.size();
        }

        /**
         * Sets every visual property on each bind, both selected and default branches, so a
         * recycled row keeps no look left over from an earlier entry.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            NoiseViewHolder noiseViewHolder = (NoiseViewHolder) viewHolder;
            // position here is the row index within this adapter's list, not the category number
            // passed to the constructor.
            Noise noise = this.noises.get(position);

            // serviceBound is checked first, so playerService is never dereferenced while the
            // service is unbound.
            if (this.activity.serviceBound && this.activity.playerService.selectedNoises.contains(noise)) {
                // Selected rows get the selected background and a white label; all other rows get
                // the default background and the regular label colour.
                noiseViewHolder.icon.setBackgroundResource(R.drawable.app_select_selected);
                noiseViewHolder.name.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                noiseViewHolder.icon.setBackgroundResource(R.drawable.app_select_default);
                noiseViewHolder.name.setTextColor(getResources().getColor(R.color.color_regular));
            }
            // Text and icon come from the entry's name and iconResId fields.
            noiseViewHolder.name.setText(noise.name);
            noiseViewHolder.icon.setImageResource(noise.iconResId);
            // A new listener is set on every bind, so a recycled row's click always refers to the
            // entry it currently shows, never to an earlier one.
            noiseViewHolder.itemView.setOnClickListener(new NoiseClickListener(this, noise, noiseViewHolder));
        }

        /**
         * Every row uses the same layout; viewType is not checked because the adapter does not
         * override getItemViewType.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself;
            // passing the parent still lets the row's layout parameters be resolved.
            return new NoiseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_noise, viewGroup, false));
        }

    }

    /**
     * Appends the values to the list in array order and keeps any entries already there; an empty
     * array leaves the list unchanged.
     */
    public final void addValues(List<Integer> list, int[] values) {
        for (int value : values) {
            list.add(value);
        }
    }

}

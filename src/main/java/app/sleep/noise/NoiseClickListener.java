package app.sleep.noise;

import android.view.View;

import com.TalriNor.SleepSounds.model.Noise;

/**
 * A grid cell's click: toggles its noise, then binds the cell again so it shows the new state.
 */
public class NoiseClickListener implements View.OnClickListener {

    public final NoiseListFragment.NoiseAdapter adapter;
    public final Noise noise;
    public final NoiseListFragment.NoiseAdapter.NoiseViewHolder holder;

    public NoiseClickListener (NoiseListFragment.NoiseAdapter adapter, Noise noise, NoiseListFragment.NoiseAdapter.NoiseViewHolder holder) {
        this.adapter = adapter;
        this.noise = noise;
        this.holder = holder;
    }

    @Override
    public void onClick (View v) {
        adapter.activity.playSound(noise);
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}

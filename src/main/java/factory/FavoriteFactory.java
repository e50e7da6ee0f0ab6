package factory;

import com.TalriNor.SleepSounds.model.Noise;

import java.util.List;

public class FavoriteFactory {

    /**
     * Adds a grid noise with the given name and resources to the end of the list.
     */
    public static void addFavorite (String name, int iconResId, int soundResId, int selectorResId, List<Noise> noises) {
        noises.add(new Noise(name, iconResId, soundResId, selectorResId));
    }
}

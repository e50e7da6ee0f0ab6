package com.TalriNor.SleepSounds.model;

import com.orm.SugarRecord;

/**
 * A sound: a cell of the grid, a sound of the current mix, or one stored for a favorite
 * (favoriteId is that favorite's uniqueId). Two noises with the same sound are equal.
 */
public class Noise extends SugarRecord {
    public String name;
    public int iconResId;
    public int soundResId;
    /** Percent, 100 being full volume. */
    public int volume;
    public String favoriteId;

    public Noise() {
    }

    /**
     * A noise of the grid. The grid shows each cell with the same selection look, so the selector
     * is not kept.
     */
    public Noise(String name, int iconResId, int soundResId, int selectorResId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
    }

    public Noise(String name, int iconResId, int soundResId, int volume, String favoriteId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.volume = volume;
        this.favoriteId = favoriteId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Noise && ((Noise) other).soundResId == soundResId;
    }

    @Override
    public int hashCode() {
        return soundResId;
    }
}

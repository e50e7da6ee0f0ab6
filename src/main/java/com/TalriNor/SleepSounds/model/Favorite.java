package com.TalriNor.SleepSounds.model;

import com.orm.SugarRecord;

import java.util.UUID;

/**
 * A named mix. Its noises are the stored Noise records whose favoriteId is its uniqueId.
 */
public class Favorite extends SugarRecord {
    public String name;
    public String uniqueId;

    public Favorite() {
    }

    public Favorite(String name) {
        this.name = name;
        uniqueId = UUID.randomUUID().toString();
    }
}

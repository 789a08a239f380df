package com.valritix.android.gluecodium.inventory;

/**
 * A state pair to map keys to state values
 */
public final class KeyFurnitureStatePair {
    /**
     * No equals or hashCode, so pairs compare by identity.
     */
    public String key;
    public FurnitureState value;

    public KeyFurnitureStatePair(String key, FurnitureState value) {
        this.key = key;
        this.value = value;
    }
}

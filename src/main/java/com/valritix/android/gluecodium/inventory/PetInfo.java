package com.valritix.android.gluecodium.inventory;

import java.util.List;

/**
 * Pet info of an owned pet
 */
public final class PetInfo {
    /**
     * The stack id of the pet
     */
    public String stackId;

    /**
     * The pet name
     */
    public String name;

    /**
     * The outfit of the pet
     */
    public List<ClothingItem> outfit;

    /**
     * Resolved pet info with clothing items; PetInfoDTO carries the raw entity list.
     */
    public PetInfo(String stackId, String name, List<ClothingItem> outfit) {
        this.stackId = stackId;
        this.name = name;
        this.outfit = outfit;
    }
}

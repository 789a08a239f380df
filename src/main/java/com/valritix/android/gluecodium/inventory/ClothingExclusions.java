package com.valritix.android.gluecodium.inventory;

import java.util.List;

/**
 * Clothing left out of closet queries.
 */
public final class ClothingExclusions {
    public boolean excludeBody;
    public boolean excludeDefaults;
    public boolean excludeHairBacks;
    public List<String> excludeDescriptorIds;

    public ClothingExclusions(boolean excludeBody, boolean excludeDefaults, boolean excludeHairBacks,
            List<String> excludeDescriptorIds) {
        this.excludeBody = excludeBody;
        this.excludeDefaults = excludeDefaults;
        this.excludeHairBacks = excludeHairBacks;
        this.excludeDescriptorIds = excludeDescriptorIds;
    }
}

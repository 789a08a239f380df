/*
 * Plain holder for an NFT outfit, with its id, name, description, preview URL and clothing as
 * ClothingItem objects, all stored as given.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.List;

public final class NFTOutfit {
    public String id;

    public String name;

    public String description;

    public String previewUrl;

    public List<ClothingItem> outfit;

    public NFTOutfit(String id, String name, String description, String previewUrl, List<ClothingItem> outfit) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.previewUrl = previewUrl;
        this.outfit = outfit;
    }
}

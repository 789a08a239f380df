/*
 * Transfer form of NFTOutfit that carries the outfit as ClothingEntityDTO entries.
 * NFTOutfitRepository.overrideInventory takes a list of these, and the constructor stores every
 * argument unchanged.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.user.ClothingEntityDTO;

import java.util.List;

public final class NFTOutfitDTO {
    public String id;

    public String name;

    public String description;

    public String previewUrl;

    public List<ClothingEntityDTO> outfit;

    public NFTOutfitDTO(String id, String name, String description, String previewUrl, List<ClothingEntityDTO> outfit) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.previewUrl = previewUrl;
        this.outfit = outfit;
    }
}

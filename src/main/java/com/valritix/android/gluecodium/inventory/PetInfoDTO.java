/*
 * Transfer form of PetInfo, holding the stack id, the name and the outfit as a ClothingEntityList,
 * all stored unchanged.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.user.ClothingEntityList;

public final class PetInfoDTO {
    public String stackId;

    public String name;

    public ClothingEntityList outfit;

    public PetInfoDTO(String stackId, String name, ClothingEntityList outfit) {
        this.stackId = stackId;
        this.name = name;
        this.outfit = outfit;
    }
}

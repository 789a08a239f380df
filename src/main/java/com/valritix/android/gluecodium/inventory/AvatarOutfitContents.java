package com.valritix.android.gluecodium.inventory;

import java.util.List;

/**
 * What an avatar wears: its clothes and, if any, its pet.
 */
public final class AvatarOutfitContents {
    public List<ClothingItem> clothing;
    public PetItem pet;

    public AvatarOutfitContents(List<ClothingItem> clothing, PetItem pet) {
        this.clothing = clothing;
        this.pet = pet;
    }
}

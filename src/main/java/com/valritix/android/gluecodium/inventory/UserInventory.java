package com.valritix.android.gluecodium.inventory;

/** The user inventory */
public final class UserInventory {
    /** The user's clothing inventory */
    public java.util.List<ClothingItemDTO> clothing;
    /** The user's furniture inventory */
    public java.util.List<FurnitureItemDTO> furniture;
    /** The user's emote inventory */
    public java.util.List<EmoteItemDTO> emotes;
    /** The user's pet inventory */
    public java.util.List<PetItemDTO> pets;

    /**
     * All four lists are marked non-null, so an empty inventory should be passed as empty lists.
     * They are stored by reference, so later changes to a list show up here.
     */
    public UserInventory(/** The user's clothing inventory */ @androidx.annotation.NonNull final java.util.List<ClothingItemDTO> clothing, /** The user's furniture inventory */ @androidx.annotation.NonNull final java.util.List<FurnitureItemDTO> furniture, /** The user's emote inventory */ @androidx.annotation.NonNull final java.util.List<EmoteItemDTO> emotes, /** The user's pet inventory */ @androidx.annotation.NonNull final java.util.List<PetItemDTO> pets) {
        this.clothing = clothing;
        this.furniture = furniture;
        this.emotes = emotes;
        this.pets = pets;
    }
}

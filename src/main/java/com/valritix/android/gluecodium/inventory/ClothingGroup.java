package com.valritix.android.gluecodium.inventory;

/**
 * The closet's groups: the item groups, all of them, and the outfit and pet pages.
 */
public enum ClothingGroup {
    PETS,
    NFT_OUTFITS,
    SAVED_OUTFITS,
    ALL,
    SKIN,
    HAIR,
    HAIR_BACK,
    EYES,
    EYEBROWS,
    NOSE,
    MOUTH,
    EXTRAS,
    TOP,
    BOTTOM,
    FULL_BODY,
    ACCESSORY,
    SHOE,
    AURA
}

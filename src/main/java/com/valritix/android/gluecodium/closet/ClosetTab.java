/*
 * Closet tabs with explicit int values 0 to 17 that match declaration order, so a constant added
 * mid-list needs renumbering to keep them aligned.
 */
package com.valritix.android.gluecodium.closet;

public enum ClosetTab {
    PETS (0),
    NFT (1),
    SAVED_OUTFITS (2),
    ALL (3),
    SKIN (4),
    HAIR (5),
    HAIR_BACK (6),
    EYES (7),
    EYEBROWS (8),
    NOSE (9),
    MOUTH (10),
    EXTRAS (11),
    TOP (12),
    BOTTOM (13),
    FULL_BODY (14),
    ACCESSORY (15),
    SHOE (16),
    AURA (17),
    ;

    public final int value;

    private ClosetTab(int value) {
        this.value = value;
    }
}

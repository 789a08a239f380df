package com.valritix.android.gluecodium.inventory;

public enum ClothingSortOrder {
    DESCRIPTOR_ID,
    LAST_USED,
    LAST_ACQUIRED,
    RARITY,
    TYPE
}

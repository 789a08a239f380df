package com.valritix.android.gluecodium.inventory;

public enum ItemRarity {
    NONE,
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY,
    MYTHICAL
}

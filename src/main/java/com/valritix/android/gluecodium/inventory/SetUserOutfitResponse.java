package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.user.ClothingEntityList;

/** Response to setting the user's outfit */
public final class SetUserOutfitResponse {
    /** The updated outfit */
    public ClothingEntityList outfit;

    /**
     * The outfit is kept by reference, so any change to the list is seen through this response.
     */
    public SetUserOutfitResponse(/** The updated outfit */ @androidx.annotation.NonNull final ClothingEntityList outfit) {
        this.outfit = outfit;
    }
}

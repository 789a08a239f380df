/*
 * Wraps a list of clothing entries, storing the given list reference itself rather than a copy.
 */
package com.valritix.android.gluecodium.user;

import java.util.List;

public final class ClothingEntityList {
    public List<ClothingEntityDTO> entities;

    public ClothingEntityList(List<ClothingEntityDTO> entities) {
        this.entities = entities;
    }
}

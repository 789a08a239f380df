/*
 * Carries one clothing item's descriptor id, version, palette index, account-bound flag and
 * metadata as a mutable holder. The constructor copies each argument into the public field of the
 * same name.
 */
package com.valritix.android.gluecodium.user;

import com.valritix.android.gluecodium.inventory.ItemMetadata;

public final class ClothingEntityDTO {
    public String descriptorId;
    public int descriptorVersion;
    public int activePalette;
    public boolean accountBound;
    public ItemMetadata metadata;

    public ClothingEntityDTO(String descriptorId, int descriptorVersion, int activePalette, boolean accountBound, ItemMetadata metadata) {
        this.descriptorId = descriptorId;
        this.descriptorVersion = descriptorVersion;
        this.activePalette = activePalette;
        this.accountBound = accountBound;
        this.metadata = metadata;
    }
}

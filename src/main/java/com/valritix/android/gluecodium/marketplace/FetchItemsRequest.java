/*
 * Filter for item searches, compared and hashed by value across name, rarity, colour tags and
 * clothing types.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.ClothingType;
import com.valritix.android.gluecodium.inventory.ColorTag;
import com.valritix.android.gluecodium.inventory.ItemRarity;

import java.util.List;
import java.util.Objects;

public final class FetchItemsRequest {
    public String name;
    public ItemRarity rarity;
    public List<ColorTag> colorTag;
    public List<ClothingType> type;

    public FetchItemsRequest(final String name, final ItemRarity rarity, final List<ColorTag> colorTag, final List<ClothingType> type) {
        this.name = name;
        this.rarity = rarity;
        this.colorTag = colorTag;
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference returns true at once. Anything that is not a FetchItemsRequest,
        // including null, is unequal.
        if (obj == this) return true;
        if (!(obj instanceof FetchItemsRequest)) return false;
        final FetchItemsRequest other = (FetchItemsRequest)obj;
        // Objects.equals treats two nulls as equal, and the lists compare element by element in
        // order, so the same tags in a different order do not match.
        return Objects.equals(name, other.name)
            && Objects.equals(rarity, other.rarity)
            && Objects.equals(colorTag, other.colorTag)
            && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // Starts from seed 7 and multiplies by 31 for each field, with a null field counting as 0.
        // With every field null the value goes 7, 217, 6727, 208537, then 6464647, so equal
        // requests always hash alike.
        int result = 7;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (rarity != null ? rarity.hashCode() : 0);
        result = 31 * result + (colorTag != null ? colorTag.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}

/*
 * Groups a shop item's price, sell price, rarity, sort priority, tags and flags. The constructor
 * fills the public, mutable fields once and stores each reference as passed, without copying or
 * checking it.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.inventory.ColorTag;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.ItemRarity;

import java.util.List;

public final class ShopAttributes {
    public CurrencyCost cost;
    public String itemDescriptionKey;
    public List<ColorTag> colorTags;
    public List<String> inspiredBy;
    public int purchasableAmount;
    public ItemRarity rarity;
    public CurrencyCost sellPrice;
    public int sortPriority;

    public boolean tradable;

    public boolean vip;
    public boolean exclude;

    /**
     * Parameter order differs from field order: vip comes before tradable, and colorTags, exclude
     * and inspiredBy come after both. Positional callers must follow this signature, not the field
     * list.
     */
    public ShopAttributes(CurrencyCost cost, int purchasableAmount, ItemRarity rarity, CurrencyCost sellPrice, int sortPriority, boolean vip, boolean tradable, List<ColorTag> colorTags, boolean exclude, List<String> inspiredBy, String itemDescriptionKey) {
        this.cost = cost;
        this.purchasableAmount = purchasableAmount;
        this.rarity = rarity;
        this.sellPrice = sellPrice;
        this.sortPriority = sortPriority;
        this.tradable = tradable;
        this.vip = vip;
        this.colorTags = colorTags;
        this.exclude = exclude;
        this.inspiredBy = inspiredBy;
        this.itemDescriptionKey = itemDescriptionKey;
    }
}

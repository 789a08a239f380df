/*
 * Names the two link kinds, gacha and item collection, with int codes 0 and 1.
 */
package com.valritix.android.gluecodium.shop;

public enum ShopPageLinkCategory {
    GACHA(0),
    ITEM_COLLECTION(1);

    public final int value;

    ShopPageLinkCategory(final int value) {
        this.value = value;
    }
}

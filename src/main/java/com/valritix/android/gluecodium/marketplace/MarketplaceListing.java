/*
 * One listing for sale: its string id, the asking price, the item offered, the selling user and
 * the time it was created. Date is mutable, so a Date object shared with other code also shares
 * any later changes to it.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.user.User;

import java.util.Date;

public final class MarketplaceListing {
    public String id;
    public CurrencyCost price;
    public GameItem item;
    public User seller;
    public Date createdAt;

    public MarketplaceListing(final String id, final CurrencyCost price, final GameItem item, final User seller, final Date createdAt) {
        this.id = id;
        this.price = price;
        this.item = item;
        this.seller = seller;
        this.createdAt = createdAt;
    }
}

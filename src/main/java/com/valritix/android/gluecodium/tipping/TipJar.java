package com.valritix.android.gluecodium.tipping;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.user.User;

/**
 * A tip jar: the currency it has collected and how many users have tipped into it.
 */
public final class TipJar {
    public String id;
    public CurrencyCost currencyCollected;
    public long tippersCount;
    public User owner;

    public TipJar(String id, CurrencyCost currencyCollected, long tippersCount, User owner) {
        this.id = id;
        this.currencyCollected = currencyCollected;
        this.tippersCount = tippersCount;
        this.owner = owner;
    }
}

/*
 * Pairs a User with the total that user has tipped, as a CurrencyCost. Both references are stored
 * as passed, so any change to a shared User or CurrencyCost object shows here too.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.user.User;

@SuppressWarnings("ALL")
public final  class TipJarTopTipper {
    @NonNull
    public User user;
    
    @NonNull
    public CurrencyCost tippedTotal;


    /**
     * Constructor with full arguments
     * @param user set value
     * @param tippedTotal set value
     */
    public TipJarTopTipper(@NonNull User user, @NonNull CurrencyCost tippedTotal) {
        super();
        {
            this.user = user;
        }
        {
            this.tippedTotal = tippedTotal;
        }
    }

}

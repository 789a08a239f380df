package com.valritix.android.gluecodium.skypass;

import androidx.annotation.NonNull;

/**
 * Plain value holder; both amounts are Java ints, so each must fit in a signed 32-bit range.
 */
@SuppressWarnings("ALL")
public final  class TierPurchasePrice {
    @NonNull
    public int gold;
    
    @NonNull
    public int stars;


    /**
     * Constructor with full arguments
     * @param gold set value
     * @param stars set value
     */
    public TierPurchasePrice(@NonNull int gold, @NonNull int stars) {
        super();
        {
            this.gold = gold;
        }
        {
            this.stars = stars;
        }
    }

}

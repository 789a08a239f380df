/*
 * Mutable record of one tip jar after a claim: its id, the currency collected, a furniture render
 * state string and the number of tippers. Every field is public and is set straight from the
 * matching constructor argument, with no checks.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

@SuppressWarnings("ALL")
public final  class TipJarClaimedGoldUpdate {
    @NonNull
    public String tipJarId;
    
    @NonNull
    public CurrencyCost currencyCollected;
    
    @NonNull
    public String furnitureRenderState;
    
    /**
     * A long, so tipper counts beyond the int range still fit.
     */
    @NonNull
    public long tippersCount;


    /**
     * Constructor with full arguments
     * @param tipJarId set value
     * @param currencyCollected set value
     * @param furnitureRenderState set value
     * @param tippersCount set value
     */
    public TipJarClaimedGoldUpdate(@NonNull String tipJarId, @NonNull CurrencyCost currencyCollected, @NonNull String furnitureRenderState, @NonNull long tippersCount) {
        super();
        {
            this.tipJarId = tipJarId;
        }
        {
            this.currencyCollected = currencyCollected;
        }
        {
            this.furnitureRenderState = furnitureRenderState;
        }
        {
            this.tippersCount = tippersCount;
        }
    }

}

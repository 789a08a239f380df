package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * Two game-item amounts for a tip, the price paid and the value received, which may differ.
 */
@SuppressWarnings("ALL")
public final  class SendTipItem {
    @NonNull
    public GameItem purchasePrice;
    
    @NonNull
    public GameItem receivedValue;


    /**
     * Constructor with full arguments
     * @param purchasePrice The amount of the item to purchase
     * @param receivedValue The amount of the item to be received
     */
    public SendTipItem(@NonNull GameItem purchasePrice, @NonNull GameItem receivedValue) {
        super();
        {
            this.purchasePrice = purchasePrice;
        }
        {
            this.receivedValue = receivedValue;
        }
    }

}

package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

/**
 * The item and message to tip, paired with a receiver in SendTipService.
 */
@SuppressWarnings("ALL")
public final  class SendTipForm {
    @NonNull
    public SendTipItem item;
    
    @NonNull
    public String message;


    /**
     * Constructor with full arguments
     * @param item set value
     * @param message set value
     */
    public SendTipForm(@NonNull SendTipItem item, @NonNull String message) {
        super();
        {
            this.item = item;
        }
        {
            this.message = message;
        }
    }

}

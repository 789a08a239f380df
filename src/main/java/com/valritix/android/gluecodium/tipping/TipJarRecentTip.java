package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.user.User;

import java.util.Date;

@SuppressWarnings("ALL")
public final  class TipJarRecentTip {
    @NonNull
    public String id;
    
    @NonNull
    public CurrencyCost currency;
    
    @NonNull
    public User tipper;
    
    /**
     * The Date reference is stored as given, so changing it later also changes this tip.
     */
    @NonNull
    public Date tippedAt;
    
    @NonNull
    public String message;


    /**
     * Constructor with full arguments
     * @param id set value
     * @param currency set value
     * @param tipper set value
     * @param tippedAt set value
     * @param message set value
     */
    public TipJarRecentTip(@NonNull String id, @NonNull CurrencyCost currency, @NonNull User tipper, @NonNull Date tippedAt, @NonNull String message) {
        super();
        {
            this.id = id;
        }
        {
            this.currency = currency;
        }
        {
            this.tipper = tipper;
        }
        {
            this.tippedAt = tippedAt;
        }
        {
            this.message = message;
        }
    }

}

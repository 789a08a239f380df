package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

/**
 * Identifies the target tip jar by id for a jar tip.
 */
@SuppressWarnings("ALL")
public final  class SendTipJarReceiver {
    @NonNull
    public String tipJarId;


    /**
     * Constructor with full arguments
     * @param tipJarId set value
     */
    public SendTipJarReceiver(@NonNull String tipJarId) {
        super();
        {
            this.tipJarId = tipJarId;
        }
    }

}

package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

/**
 * Identifies a user receiver; both id and name are required.
 */
@SuppressWarnings("ALL")
public final  class SendTipUserReceiver {
    @NonNull
    public String userId;
    
    @NonNull
    public String username;


    /**
     * Constructor with full arguments
     * @param userId set value
     * @param username set value
     */
    public SendTipUserReceiver(@NonNull String userId, @NonNull String username) {
        super();
        {
            this.userId = userId;
        }
        {
            this.username = username;
        }
    }

}

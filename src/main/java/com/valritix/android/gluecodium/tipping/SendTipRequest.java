package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The receiver fields are both nullable; SendTipRequestType names the two receiver kinds, user or
 * tip jar.
 */
@SuppressWarnings("ALL")
public final  class SendTipRequest {
    /**
     * Null when the tip goes to a tip jar instead of a user.
     */
    @Nullable
    public SendTipUserReceiver user;
    
    /**
     * Null when the tip goes to a user instead of a tip jar.
     */
    @Nullable
    public SendTipJarReceiver tipJar;
    
    @NonNull
    public SendTipItem item;
    
    @NonNull
    public String roomId;
    
    @NonNull
    public String message;


    /**
     * Constructor with full arguments
     * @param user set value
     * @param tipJar set value
     * @param item set value
     * @param roomId set value
     * @param message set value
     */
    public SendTipRequest(@Nullable SendTipUserReceiver user, @Nullable SendTipJarReceiver tipJar, @NonNull SendTipItem item, @NonNull String roomId, @NonNull String message) {
        super();
        {
            this.user = user;
        }
        {
            this.tipJar = tipJar;
        }
        {
            this.item = item;
        }
        {
            this.roomId = roomId;
        }
        {
            this.message = message;
        }
    }

}

package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

/**
 * Response wrapper for a single fetched tip jar.
 */
@SuppressWarnings("ALL")
public final  class GetTipJarResponse {
    @NonNull
    public TipJar tipJar;


    /**
     * Constructor with full arguments
     * @param tipJar set value
     */
    public GetTipJarResponse(@NonNull TipJar tipJar) {
        super();
        {
            this.tipJar = tipJar;
        }
    }

}

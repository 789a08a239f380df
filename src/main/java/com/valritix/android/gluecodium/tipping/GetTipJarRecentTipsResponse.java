/*
 * Carries recent tips as a list of TipJarRecentTip. The constructor keeps the caller's own list,
 * so later changes to that list show here.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

@SuppressWarnings("ALL")
public final  class GetTipJarRecentTipsResponse {
    @NonNull
    public java.util.List<TipJarRecentTip> tips;


    /**
     * Constructor with full arguments
     * @param tips set value
     */
    public GetTipJarRecentTipsResponse(@NonNull java.util.List<TipJarRecentTip> tips) {
        super();
        {
            this.tips = tips;
        }
    }

}

/*
 * Carries top tippers as a list of TipJarTopTipper. The constructor keeps the caller's own list
 * rather than a copy, so later edits to it show here.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

@SuppressWarnings("ALL")
public final  class GetTipJarTopTippersResponse {
    @NonNull
    public java.util.List<TipJarTopTipper> tippers;


    /**
     * Constructor with full arguments
     * @param tippers set value
     */
    public GetTipJarTopTippersResponse(@NonNull java.util.List<TipJarTopTipper> tippers) {
        super();
        {
            this.tippers = tippers;
        }
    }

}

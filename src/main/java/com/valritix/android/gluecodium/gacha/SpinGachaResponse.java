/*
 * Bundles a SpinGachaResult with a Wallet and an EventWallet; SpinGachaService.SpinGachaCallback
 * receives a SpinGachaResult alone, not this wrapper.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.event.EventWallet;
import com.valritix.android.gluecodium.inventory.Wallet;

public final class SpinGachaResponse {

    public SpinGachaResult result;
    public Wallet wallet;
    public EventWallet eventWallet;

    public SpinGachaResponse(SpinGachaResult result, Wallet wallet, EventWallet eventWallet) {
        this.result = result;
        this.wallet = wallet;
        this.eventWallet = eventWallet;
    }

}

/*
 * Describes one button by its spin count, its CurrencyCost and its GachaButtonType.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

public final class GachaButton {

    public int spins;
    public CurrencyCost cost;
    public GachaButtonType type;

    public GachaButton(int spins, CurrencyCost cost, GachaButtonType type) {
        this.spins = spins;
        this.cost = cost;
        this.type = type;
    }

}

/*
 * Spin request naming the gacha by id, the GachaSpinType and the spin count, as passed to
 * SpinGachaService.spinGacha.
 */
package com.valritix.android.gluecodium.gacha;

public final class GachaSpin {

    public String gachaId;
    public GachaSpinType type;
    public long count;

    public GachaSpin(String gachaId, GachaSpinType type, long count) {
        this.gachaId = gachaId;
        this.type = type;
        this.count = count;
    }

}

package com.valritix.android.featureshop.gacha.machine;

public interface GachaMachineContract$Presenter {
    /**
     * The free flag and quantity are passed through together with the gacha id chosen by the user.
     */
    void spinGacha(String gachaId, boolean isFree, int quantity);
}

/*
 * Wraps a single Gacha in a public mutable field, stored as given.
 */
package com.valritix.android.gluecodium.gacha;

public final class FetchGachaResponse {

    public Gacha gacha;

    public FetchGachaResponse(Gacha gacha) {
        this.gacha = gacha;
    }

}

/*
 * Wraps one int score; no range is checked here.
 */
package com.valritix.android.gluecodium.review;

public final class NetPromoterScore {

    public int score;

    public NetPromoterScore(int score) {
        this.score = score;
    }
}

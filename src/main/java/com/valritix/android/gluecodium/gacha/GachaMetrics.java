/*
 * Three counters as longs: total spins, spins since the last reset and kompu claim count, each
 * stored without checks.
 */
package com.valritix.android.gluecodium.gacha;

public final class GachaMetrics {

    public long totalSpinCount;
    public long spinCountSinceLastReset;
    public long claimKompuCount;

    public GachaMetrics(long totalSpinCount, long spinCountSinceLastReset, long claimKompuCount) {
        this.totalSpinCount = totalSpinCount;
        this.spinCountSinceLastReset = spinCountSinceLastReset;
        this.claimKompuCount = claimKompuCount;
    }

}

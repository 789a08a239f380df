/*
 * Holds ad-spin limits for one period: when it next renews, the period length in seconds, and used
 * versus maximum spins in it.
 */
package com.valritix.android.gluecodium.gacha;

import java.util.Date;

public final class GachaAdSpin {

    public Date nextRenewalAt;
    /**
     * In seconds, for example 86400 for a one-day period; this and both spin counts are longs
     * stored without checks.
     */
    public long spinsRenewalPeriodInSeconds;
    public long usedSpinsInPeriod;
    public long maximumSpinsInPeriod;

    public GachaAdSpin(Date nextRenewalAt, long spinsRenewalPeriodInSeconds, long usedSpinsInPeriod, long maximumSpinsInPeriod) {
        this.nextRenewalAt = nextRenewalAt;
        this.spinsRenewalPeriodInSeconds = spinsRenewalPeriodInSeconds;
        this.usedSpinsInPeriod = usedSpinsInPeriod;
        this.maximumSpinsInPeriod = maximumSpinsInPeriod;
    }

}

package com.valritix.android.gluecodium.misc;

import java.util.Date;

/**
 * State of a recharge timer (used for things like energy)
 */
public final class RechargeTimer {
    /**
     * Date of the next increase
     */
    public Date nextRechargeAt;

    /**
     * Current amount
     */
    public long currentAmount;

    /**
     * Maximum amount
     */
    public long maximumAmount;

    /**
     * Seconds per increase
     */
    public long secondsPerIncrease;

    /**
     * The amounts and the interval are plain longs with no range checks; a zero secondsPerIncrease
     * is not rejected here.
     */
    public RechargeTimer(
            Date nextRechargeAt,
            long currentAmount,
            long maximumAmount,
            long secondsPerIncrease
    ) {
        this.nextRechargeAt = nextRechargeAt;
        this.currentAmount = currentAmount;
        this.maximumAmount = maximumAmount;
        this.secondsPerIncrease = secondsPerIncrease;
    }

}

package com.valritix.android.gluecodium.shop;

import java.util.Date;

/**
 * Contains the information regarding the users ad spins on GachaAds Feature
 */
public final class GachaAdSpin {
  /**
   * Point in time at which the gachaspins renew
   */
  public Date nextRenewalAt;
  /**
   * Amount of seconds which are needed to replenish the spins
   */
  public long spinsRenewalPeriodInSeconds;
  /**
   * Ad spins used in the current period
   */
  public long usedSpinsInPeriod;
  /**
   * Maximum amount of ad spins per period
   */
  public long maximumSpinsInPeriod;
  /**
   * The renewal time and the spin counts are stored without checking that used spins stay within
   * the maximum.
   */
  public GachaAdSpin(Date nextRenewalAt, long spinsRenewalPeriodInSeconds, long usedSpinsInPeriod, long maximumSpinsInPeriod) {
    this.nextRenewalAt = nextRenewalAt;
    this.spinsRenewalPeriodInSeconds = spinsRenewalPeriodInSeconds;
    this.usedSpinsInPeriod = usedSpinsInPeriod;
    this.maximumSpinsInPeriod = maximumSpinsInPeriod;
  }
}

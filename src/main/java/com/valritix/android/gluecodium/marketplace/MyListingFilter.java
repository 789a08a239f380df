package com.valritix.android.gluecodium.marketplace;

/**
 * Used for filtering created marketplace listings.
 */
public enum MyListingFilter {
  /**
   * Select all listings (both active and sold).
   */
  ALL(0),
  /**
   * Select only active listings.
   */
  ACTIVE(1),
  /**
   * Select only sold listings.
   */
  SOLD(2);
  /**
   * Numeric code paired with each constant, from 0 for ALL to 2 for SOLD; it is set explicitly, so
   * reordering the constants does not change it.
   */
  public final int value;
  MyListingFilter(int value) {
    this.value = value;
  }
}

/*
 * Records one owned furniture stack: descriptor id, owned and deployed amounts, update time,
 * bound, starred and new flags, and metadata.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/** Item representing furniture. */
public final class FurnitureItem {

  public String descriptorId;

  public long ownedAmount;

  public long deployedAmount;

  public Date updatedAt;

  public boolean accountBound;

  public boolean starred;

  public boolean isNew;

  public ItemMetadata metadata;

  public FurnitureItem(String descriptorId,
      long ownedAmount,
      long deployedAmount,
      Date updatedAt,
      boolean accountBound,
      boolean starred,
      boolean isNew,
      ItemMetadata metadata) {
    this.descriptorId = descriptorId;
    this.ownedAmount = ownedAmount;
    // No check ties deployedAmount to ownedAmount; the constructor accepts, for example, 5
    // deployed of 3 owned.
    this.deployedAmount = deployedAmount;
    this.updatedAt = updatedAt;
    this.accountBound = accountBound;
    this.starred = starred;
    this.isNew = isNew;
    this.metadata = metadata;
  }
}

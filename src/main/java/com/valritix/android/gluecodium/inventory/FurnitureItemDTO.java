/*
 * Holds one furniture entry in the form the furniture repository takes for override and
 * home-inventory-update calls.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/** Item representing furniture. */
public final class FurnitureItemDTO {

  public String descriptorId;

  public long ownedAmount;

  public long deployedAmount;

  public Date updatedAt;

  public boolean starred;

  public long accountBoundAmount;

  /**
   * Bound copies have their own owned and deployed counts and starred flag, beside the general
   * ones, where FurnitureItem has one accountBound flag.
   */
  public long accountBoundDeployedAmount;

  public boolean accountBoundStarred;

  public ItemMetadata metadata;

  /**
   * Four long counts are in the argument list, so mixing them up still compiles.
   */
  public FurnitureItemDTO(String descriptorId,
      long ownedAmount,
      long deployedAmount,
      Date updatedAt,
      boolean starred,
      long accountBoundAmount,
      long accountBoundDeployedAmount,
      boolean accountBoundStarred,
      ItemMetadata metadata) {
    this.descriptorId = descriptorId;
    this.ownedAmount = ownedAmount;
    this.deployedAmount = deployedAmount;
    this.updatedAt = updatedAt;
    this.starred = starred;
    this.accountBoundAmount = accountBoundAmount;
    this.accountBoundDeployedAmount = accountBoundDeployedAmount;
    this.accountBoundStarred = accountBoundStarred;
    this.metadata = metadata;
  }
}

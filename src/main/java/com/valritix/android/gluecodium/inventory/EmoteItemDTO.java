/*
 * Holds one emote entry in input form, as passed to the emote repository's add and override calls.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/** Represents an emote owned by a player. */
public final class EmoteItemDTO {

  public String descriptorId;

  public long ownedAmount;

  public Date updatedAt;

  public boolean starred;

  /**
   * Counts account-bound copies beside ownedAmount, each with its own starred flag, where
   * EmoteItem carries a single accountBound flag.
   */
  public long accountBoundAmount;

  public boolean accountBoundStarred;

  public ItemMetadata metadata;

  public EmoteItemDTO(String descriptorId,
      long ownedAmount,
      Date updatedAt,
      boolean starred,
      long accountBoundAmount,
      boolean accountBoundStarred,
      ItemMetadata metadata) {
    this.descriptorId = descriptorId;
    this.ownedAmount = ownedAmount;
    this.updatedAt = updatedAt;
    this.starred = starred;
    this.accountBoundAmount = accountBoundAmount;
    this.accountBoundStarred = accountBoundStarred;
    this.metadata = metadata;
  }
}

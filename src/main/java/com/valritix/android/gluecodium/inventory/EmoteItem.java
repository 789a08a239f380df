/*
 * Records one owned emote stack: descriptor id, owned amount, update time, three flags and item
 * metadata.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

/** Represents an emote owned by a player. */
public final class EmoteItem {

  public String descriptorId;

  public long ownedAmount;

  public Date updatedAt;

  /**
   * A single flag, unlike EmoteItemDTO, which holds a separate account-bound amount and starred
   * flag instead.
   */
  public boolean accountBound;

  public boolean starred;

  public boolean isNew;

  public ItemMetadata metadata;

  public EmoteItem(String descriptorId,
      long ownedAmount,
      Date updatedAt,
      boolean accountBound,
      boolean starred,
      boolean isNew,
      ItemMetadata metadata) {
    this.descriptorId = descriptorId;
    this.ownedAmount = ownedAmount;
    this.updatedAt = updatedAt;
    this.accountBound = accountBound;
    this.starred = starred;
    this.isNew = isNew;
    this.metadata = metadata;
  }
}

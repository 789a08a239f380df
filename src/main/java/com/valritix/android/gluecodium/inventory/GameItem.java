/*
 * Describes one inventory item as added, removed or returned by a game item service: id, type,
 * amount, display texts, expiry, image address, flags, metadata and pet info.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Date;

public final class GameItem {

  public String id;

  public GameItemType type;

  /** The amount of these items. */
  public int amount;

  public String text;

  public String subText;

  public Date expiresAt;

  /**
   * Kept apart from expiresAt, and the constructor does not tie them, so a Date may be present
   * while this flag is false.
   */
  public boolean hasExpiration;

  public String imageUrl;

  public boolean highlighted;

  public boolean accountBound;

  public ItemMetadata metadata;

  public PetInfo pet;

  public GameItem(String id,
      GameItemType type,
      int amount,
      String text,
      String subText,
      Date expiresAt,
      boolean hasExpiration,
      String imageUrl,
      boolean highlighted,
      boolean accountBound,
      ItemMetadata metadata,
      PetInfo pet) {
    this.id = id;
    this.type = type;
    this.amount = amount;
    this.text = text;
    this.subText = subText;
    this.expiresAt = expiresAt;
    this.hasExpiration = hasExpiration;
    this.imageUrl = imageUrl;
    this.highlighted = highlighted;
    this.accountBound = accountBound;
    this.metadata = metadata;
    this.pet = pet;
  }
}

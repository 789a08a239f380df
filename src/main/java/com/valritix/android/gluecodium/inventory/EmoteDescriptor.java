/*
 * Describes one emote type: its id, name, image and icon addresses, an idle flag, an update time
 * and shop attributes.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.shop.ShopAttributes;

import java.util.Date;

/** Represents an avatar emote. */
public final class EmoteDescriptor {

  public String id;

  public String imageUrl;

  public String iconUrl;

  public String name;

  public boolean isIdle;

  /**
   * Stored by reference, so a caller who later changes this Date changes the descriptor too.
   */
  public Date updatedAt;

  public ShopAttributes shopAttributes;

  public EmoteDescriptor(String id,
      String imageUrl,
      String iconUrl,
      String name,
      boolean isIdle,
      Date updatedAt,
      ShopAttributes shopAttributes) {
    this.id = id;
    this.imageUrl = imageUrl;
    this.iconUrl = iconUrl;
    this.name = name;
    this.isIdle = isIdle;
    this.updatedAt = updatedAt;
    this.shopAttributes = shopAttributes;
  }
}

package com.valritix.android.gluecodium.inventory;

/**
 * Stock update for a furniture item.
 */
public final class FurnitureStockUpdate {
  /**
   * Item info and game item key for the furniture item.
   */
  public GameItem item;
  /**
   * The amount owned by the player.
   */
  public long ownedAmount;
  /**
   * The amount currently deployed by the player.
   */
  public long deployedAmount;
  /**
   * Owned and deployed counts are copied as given; nothing here checks that the deployed count
   * stays within the owned count.
   */
  public FurnitureStockUpdate(GameItem item, long ownedAmount, long deployedAmount) {
    this.item = item;
    this.ownedAmount = ownedAmount;
    this.deployedAmount = deployedAmount;
  }
}

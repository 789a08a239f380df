package com.valritix.android.gluecodium.inventory;

/** Setting of collision action available for this furniture. */
public enum FurnitureCollisionAction {
  /**
   * Enum values match the numbers used on the native side; keep them stable when adding constants.
   */
  TELEPORT(0L),

  PICKUP_ITEM(1L);

  public final int value;

  FurnitureCollisionAction(long value) {
    // Narrowed to int; every declared constant fits.
    this.value = (int)value;
  }
}

package com.valritix.android.gluecodium.inventory;

/** Setting of virtual world action available for this furniture. */
public enum FurnitureVirtualWorldAction {
  /**
   * Values 0 to 9 match native numbering.
   */
  ROLL_DICE(0L),

  USE_TELEPORT(1L),

  USE_HELD_ITEM(2L),

  CLAIM_CONTENTS(3L),

  CHANGE_APPEARANCE(4L),

  OPEN_DIRECTORY(5L),

  OPEN_CLOSET(6L),

  OPEN_PROFILE(7L),

  OPEN_CREW(8L),

  SPIN_WHEEL(9L);

  public final int value;

  FurnitureVirtualWorldAction(long value) {
    this.value = (int)value;
  }
}

package com.valritix.android.gluecodium.inventory;

/** The type used to describe the move pattern of a furniture. */
public enum FurnitureMovePattern {
  /**
   * NONE is 0, so a zero from native maps to no movement.
   */
  NONE(0L),

  BACK_AND_FORTH(1L),

  CYCLE_STATES(2L),

  RESET_ON_COUNTDOWN(3L),

  TIMER_COUNTDOWN(4L),

  FIRE_PROJECTILE(5L),

  STRAIGHT_LINE(6L);

  public final int value;

  FurnitureMovePattern(long value) {
    this.value = (int)value;
  }
}

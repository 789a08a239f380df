package com.valritix.android.gluecodium.inventory;

/** Setting of design action available for this furniture. */
public enum FurnitureDesignAction {
  /**
   * Numbered from 0; the numbers pair with the native enum.
   */
  CHANGE_STATE(0L),

  SET_TELEPORT_DESTINATION(1L),

  SET_SPEED(2L),

  SET_CADENCE(3L),

  SET_REBOOT_DELAY(4L),

  /**
   * WRITE_TEXT is last at 5; new values go after it to keep existing numbers.
   */
  WRITE_TEXT(5L);

  public final int value;

  FurnitureDesignAction(long value) {
    this.value = (int)value;
  }
}

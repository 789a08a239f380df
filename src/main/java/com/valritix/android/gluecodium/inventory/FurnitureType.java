/*
 * Lists furniture categories, each with a fixed numeric value from 0 to 15.
 */
package com.valritix.android.gluecodium.inventory;

/** Represents the possible types of a Furniture Definition. */
public enum FurnitureType {
  MISC(0L),

  SEATING(1L),

  TABLE(2L),

  EXTERIOR(3L),

  DECOR(4L),

  WALL(5L),

  WALL_DECOR(6L),

  BLOCK(7L),

  FLOOR(8L),

  GOLD_BAR(9L),

  DOOR(10L),

  CREW_BANNER(11L),

  PORTRAIT(12L),

  PROJECTILE(13L),

  USER_GRAB(14L),

  TIPJAR(15L);

  public final int value;

  FurnitureType(long value) {
    // Stored explicitly, so reordering the constants changes ordinal() but not value.
    this.value = (int)value;
  }
}

package com.valritix.android.gluecodium.inventory;

/** Represents the possible RenderLayers of a Furniture Definition. */
public enum FurnitureRenderLayer {
  /**
   * Values are indexes shared with native code.
   */
  FURNITURE(0L),

  WALL_DECORATION(1L),

  WALL(2L),

  FLOOR(3L);

  public final int value;

  FurnitureRenderLayer(long value) {
    this.value = (int)value;
  }
}

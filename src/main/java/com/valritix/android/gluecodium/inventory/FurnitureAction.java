/*
 * Lists the virtual-world, design and collision actions that a furniture type offers, one enum
 * list per kind.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.List;

/** Setting of action available for this furniture. */
public final class FurnitureAction {

  public List<FurnitureVirtualWorldAction> virtualWorld;

  public List<FurnitureDesignAction> design;

  public List<FurnitureCollisionAction> collision;

  /**
   * Keeps the caller's lists by reference, without copying.
   */
  public FurnitureAction(List<FurnitureVirtualWorldAction> virtualWorld,
      List<FurnitureDesignAction> design,
      List<FurnitureCollisionAction> collision) {
    this.virtualWorld = virtualWorld;
    this.design = design;
    this.collision = collision;
  }
}

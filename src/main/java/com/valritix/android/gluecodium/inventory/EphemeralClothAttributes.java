package com.valritix.android.gluecodium.inventory;

/** Represents the ephemeral (transient) attributes that a Cloth can have. */
public final class EphemeralClothAttributes {

  /** True iff the cloth is locked. */
  public boolean isLocked;

  /** True iff the cloth is in inspector mode. */
  public boolean isInspectorMode;

  /** True iff the cloth is displayed as Outfit of the Day. */
  public boolean isOOTD;

  /**
   * Every flag is set explicitly; no default values are applied.
   */
  public EphemeralClothAttributes(boolean isLocked, boolean isInspectorMode, boolean isOOTD) {
    this.isLocked = isLocked;
    this.isInspectorMode = isInspectorMode;
    this.isOOTD = isOOTD;
  }
}

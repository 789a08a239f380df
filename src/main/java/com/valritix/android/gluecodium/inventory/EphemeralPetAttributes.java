package com.valritix.android.gluecodium.inventory;

/** Represents the ephemeral (transient) attributes that a pet can have. */
public final class EphemeralPetAttributes {

  /** True iff the pet is in inspector mode. */
  public boolean isInspectorMode;

  /**
   * Inspector mode is the only transient attribute a pet carries.
   */
  public EphemeralPetAttributes(boolean isInspectorMode) {
    this.isInspectorMode = isInspectorMode;
  }
}

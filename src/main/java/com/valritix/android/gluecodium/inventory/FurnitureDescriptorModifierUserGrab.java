/*
 * Holds the custom background Color for a user-grab furniture descriptor, referenced from
 * FurnitureDescriptor.userGrabModifier.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.misc.Color;

public final class FurnitureDescriptorModifierUserGrab {

  /** Custom background colour for the user. */
  public Color backgroundColor;

  public FurnitureDescriptorModifierUserGrab(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }
}

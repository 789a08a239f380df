/*
 * Holds the custom background Color for a tip-jar furniture descriptor, referenced from
 * FurnitureDescriptor.tipJarModifier.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.misc.Color;

public final class FurnitureDescriptorModifierTipJar {

  /** Custom background colour for the tipjar. */
  public Color backgroundColor;

  public FurnitureDescriptorModifierTipJar(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }
}

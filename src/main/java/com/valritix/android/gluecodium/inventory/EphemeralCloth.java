/*
 * Pairs a ClothingItem with its transient lock, inspector and outfit-of-the-day flags.
 */
package com.valritix.android.gluecodium.inventory;

/** Represents an ephemeral cloth. */
public final class EphemeralCloth {

  public ClothingItem cloth;

  public EphemeralClothAttributes attributes;

  public EphemeralCloth(ClothingItem cloth, EphemeralClothAttributes attributes) {
    this.cloth = cloth;
    this.attributes = attributes;
  }
}

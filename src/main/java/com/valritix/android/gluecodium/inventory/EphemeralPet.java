/*
 * Pairs a PetItem with its transient attributes, which hold an inspector-mode flag.
 */
package com.valritix.android.gluecodium.inventory;

/** Represents an ephemeral (transient) pet. */
public final class EphemeralPet {

  public PetItem pet;

  public EphemeralPetAttributes attributes;

  public EphemeralPet(PetItem pet, EphemeralPetAttributes attributes) {
    this.pet = pet;
    this.attributes = attributes;
  }
}

package com.valritix.android.gluecodium.inventory;

/** Represents an Anchor on a furniture. */
public final class FurnitureAnchor {

  /**
   * Anchor position in the furniture's 3D coordinate space.
   */
  public Vector3 position;

  /** Avatar state to be associated with the anchor. */
  public String avatarState;

  /**
   * Direction the anchored avatar faces.
   */
  public IsoDirection direction;

  public FurnitureAnchor(Vector3 position, String avatarState, IsoDirection direction) {
    this.position = position;
    this.avatarState = avatarState;
    this.direction = direction;
  }
}

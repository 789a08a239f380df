package com.valritix.android.gluecodium.inventory;

import java.util.List;

/** Represents a single furniture angle. */
public final class FurnitureStateAngle {

  /** The maximum bounds of the furniture. */
  public Vector3 maxBounds;

  /** The positions of avatar anchors on this furniture. */
  public List<FurnitureAnchor> anchors;

  /**
   * Image file names for this angle, stored as given.
   */
  public List<String> imageFiles;

  public FurnitureStateAngle(Vector3 maxBounds,
      List<FurnitureAnchor> anchors,
      List<String> imageFiles) {
    this.maxBounds = maxBounds;
    this.anchors = anchors;
    this.imageFiles = imageFiles;
  }
}

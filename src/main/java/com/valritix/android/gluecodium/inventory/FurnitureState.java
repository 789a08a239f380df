/*
 * Holds one furniture state: four angled views (front and back, left and right), a cycle duration
 * and an inactive flag.
 */
package com.valritix.android.gluecodium.inventory;

/** Represents furniture angles. */
public final class FurnitureState {

  public FurnitureStateAngle frontLeft;

  public FurnitureStateAngle frontRight;

  public FurnitureStateAngle backLeft;

  public FurnitureStateAngle backRight;

  /**
   * An int of milliseconds, so it tops out near 24.8 days (2,147,483,647 ms); nothing here rejects
   * negatives.
   */
  public int cycleDurationInMilliseconds;

  public boolean inactive;

  public FurnitureState(FurnitureStateAngle frontLeft,
      FurnitureStateAngle frontRight,
      FurnitureStateAngle backLeft,
      FurnitureStateAngle backRight,
      int cycleDurationInMilliseconds,
      boolean inactive) {
    this.frontLeft = frontLeft;
    this.frontRight = frontRight;
    this.backLeft = backLeft;
    this.backRight = backRight;
    this.cycleDurationInMilliseconds = cycleDurationInMilliseconds;
    this.inactive = inactive;
  }
}

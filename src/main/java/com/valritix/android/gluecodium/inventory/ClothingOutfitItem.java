package com.valritix.android.gluecodium.inventory;

/**
 * Clothing item entry of a clothing outfit.
 */
public final class ClothingOutfitItem {
  /**
   * Game item key to uniquely identify items.
   */
  public GameItemKey key;
  /**
   * Active material palette byte for the clothing item.
   */
  public byte activePalette;
  /**
   * Both values are stored as given; the key is not checked for null.
   */
  public ClothingOutfitItem(GameItemKey key, byte activePalette) {
    this.key = key;
    this.activePalette = activePalette;
  }
}

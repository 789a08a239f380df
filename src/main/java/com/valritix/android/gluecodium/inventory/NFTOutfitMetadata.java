package com.valritix.android.gluecodium.inventory;

/**
 * Simple nft outfit id wrapper.
 */
public final class NFTOutfitMetadata {
  /**
   * Used to get related nft outfit.
   */
  public String nftOutfitId;
  /**
   * Stores the id as given, with no null or empty check.
   */
  public NFTOutfitMetadata(String nftOutfitId) {
    this.nftOutfitId = nftOutfitId;
  }
}

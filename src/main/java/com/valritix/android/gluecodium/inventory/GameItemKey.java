/*
 * Identifies an owned item by descriptor id, account-bound flag, metadata key and pet stack id,
 * with value equality over all four.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Objects;

public final class GameItemKey {

  public String descriptorId;

  public boolean accountBound;

  public ItemMetadataKey metadataKey;

  public String petStackId;

  public GameItemKey(String descriptorId,
      boolean accountBound,
      ItemMetadataKey metadataKey,
      String petStackId) {
    this.descriptorId = descriptorId;
    this.accountBound = accountBound;
    this.metadataKey = metadataKey;
    this.petStackId = petStackId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GameItemKey)) {
      return false;
    }
    GameItemKey other = (GameItemKey)o;
    // Each field must match; a null String or key equals only null. Changing a field while the key
    // sits in a HashMap breaks lookups.
    return Objects.equals(descriptorId, other.descriptorId)
        && accountBound == other.accountBound
        && Objects.equals(metadataKey, other.metadataKey)
        && Objects.equals(petStackId, other.petStackId);
  }

  @Override
  public int hashCode() {
    int hash = 7;
    hash = 31 * hash + (descriptorId != null ? descriptorId.hashCode() : 0);
    // Booleans hash to 79 or 97; with only accountBound true and the rest null, the hash runs 7,
    // 217, 6806, 210986, 6540566.
    hash = 31 * hash + (accountBound ? 79 : 97);
    hash = 31 * hash + (metadataKey != null ? metadataKey.hashCode() : 0);
    hash = 31 * hash + (petStackId != null ? petStackId.hashCode() : 0);
    return hash;
  }
}

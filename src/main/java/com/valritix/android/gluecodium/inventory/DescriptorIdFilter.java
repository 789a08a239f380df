/*
 * Wraps descriptor ids for filtering inventory requests, with value equality over the list.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.List;
import java.util.Objects;

/** Filter for inventory requests. */
public final class DescriptorIdFilter {

  /** List of IDs to filter by. */
  public List<String> descriptorIds;

  public DescriptorIdFilter(List<String> descriptorIds) {
    this.descriptorIds = descriptorIds;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DescriptorIdFilter)) {
      return false;
    }
    DescriptorIdFilter other = (DescriptorIdFilter)o;
    // Two null lists count as equal; order matters, so [a, b] differs from [b, a].
    return Objects.equals(descriptorIds, other.descriptorIds);
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // A null list hashes to 31 * 7 + 0 = 217.
    hash = 31 * hash + (descriptorIds != null ? descriptorIds.hashCode() : 0);
    return hash;
  }
}

/*
 * Holds the pet descriptor ids to leave out of a query and compares by that list.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.List;
import java.util.Objects;

/**
 * Pet descriptors to exclude from a query
 */
public final class PetExclusions {

    /**
     * Pet descriptor ids to exclude
     */
    public List<String> excludeDescriptorIds;

    public PetExclusions(List<String> excludeDescriptorIds) {
        this.excludeDescriptorIds = excludeDescriptorIds;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PetExclusions)) {
            return false;
        }
        PetExclusions o = (PetExclusions) other;
        // Equality uses List.equals, so order and duplicates count: [a, b] differs from [b, a],
        // and two null lists are equal.
        return Objects.equals(excludeDescriptorIds, o.excludeDescriptorIds);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // A null list adds 0 and gives 217, and List.hashCode also depends on element order.
        result = 31 * result + (excludeDescriptorIds != null ? excludeDescriptorIds.hashCode() : 0);
        return result;
    }
}

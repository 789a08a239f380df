package com.valritix.android.gluecodium.inventory;

/** If initialized with true, the result only contains items that can be sold */
public final class SellableFilter {
    /** If true, the result only contains sellable items */
    public boolean canBeSold;

    /**
     * The flag is stored as given, and false is a legal value that must be kept distinct from
     * true.
     */
    public SellableFilter(/** If true, the result only contains sellable items */  final boolean canBeSold) {
        this.canBeSold = canBeSold;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SellableFilter)) {
            return false;
        }
        SellableFilter other = (SellableFilter) o;
        // Equality depends only on the flag, so two filters built with the same value are
        // interchangeable.
        return (canBeSold == other.canBeSold);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 7;
        // The two distinct constants keep true and false apart: true gives 7 * 31 + 79 = 296,
        // false gives 314.
        result = result * PRIME + (canBeSold ? 79 : 97);
        return result;
    }
}

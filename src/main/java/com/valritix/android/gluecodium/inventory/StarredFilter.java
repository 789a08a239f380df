package com.valritix.android.gluecodium.inventory;

/** If initialized with true, the result only contains items that are starred */
public final class StarredFilter {
    /** If true, the result only contains starred items */
    public boolean starred;

    /**
     * Both true and false are kept as given; equality and hashing depend only on this flag.
     */
    public StarredFilter(/** If true, the result only contains starred items */  final boolean starred) {
        this.starred = starred;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StarredFilter)) {
            return false;
        }
        StarredFilter other = (StarredFilter) o;
        // Only the flag takes part, so any two filters with the same value are equal.
        return (starred == other.starred);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 7;
        // True hashes to 296 and false to 314, so the two states always land in different buckets.
        result = result * PRIME + (starred ? 79 : 97);
        return result;
    }
}

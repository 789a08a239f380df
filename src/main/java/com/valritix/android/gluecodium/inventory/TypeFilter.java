package com.valritix.android.gluecodium.inventory;

/** Updates the clothing type to filter by */
public final class TypeFilter {
    /** The clothing type to filter by */
    public ClothingType type;

    /**
     * A null type is not rejected here, and equals and hashCode both handle one.
     */
    public TypeFilter(/** The clothing type to filter by */ @androidx.annotation.NonNull final ClothingType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TypeFilter)) {
            return false;
        }
        TypeFilter other = (TypeFilter) o;
        // Equality is delegated to ClothingType, and two null types count as equal.
        return java.util.Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 7;
        // A null type gives 7 * 31 + 0 = 217.
        result = result * PRIME + (type != null ? type.hashCode() : 0);
        return result;
    }
}

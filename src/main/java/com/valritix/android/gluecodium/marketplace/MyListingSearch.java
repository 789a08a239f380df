/*
 * Holds search criteria for the player's listings, a query and a filter type, with value equality
 * so criteria with the same query and type compare and hash equal.
 */
package com.valritix.android.gluecodium.marketplace;

import java.util.Objects;

/**
 * Search criteria for the player's listings
 */
public final class MyListingSearch {
    /**
     * The query. Empty will return all entries.
     */
    public String query;

    /**
     * The filter type
     */
    public MyListingType type;

    public MyListingSearch(String query, MyListingType type) {
        this.query = query;
        this.type = type;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MyListingSearch)) return false;
        MyListingSearch other = (MyListingSearch) obj;
        // The double negation means both fields must match; Objects.equals counts two nulls as
        // equal.
        return !(!Objects.equals(query, other.query)
                || !Objects.equals(type, other.type));
    }

    @Override
    public int hashCode() {
        int result = 7;
        // A null field hashes as 0, consistent with equals.
        result = 31 * result + (query != null ? query.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}

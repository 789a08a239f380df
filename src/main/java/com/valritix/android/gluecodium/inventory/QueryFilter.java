package com.valritix.android.gluecodium.inventory;

/** Sets the query filter */
public final class QueryFilter {
    /** The current query the user is searching for */
    public String query;

    /**
     * The annotation only documents intent; nothing here rejects a null query, which is why equals
     * and hashCode tolerate one.
     */
    public QueryFilter(/** The current query the user is searching for */ @androidx.annotation.NonNull final String query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryFilter)) {
            return false;
        }
        QueryFilter other = (QueryFilter) o;
        // Objects.equals treats two null queries as equal.
        return java.util.Objects.equals(query, other.query);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 7;
        // A null query hashes as 0, so the result is then 7 * 31 = 217.
        result = result * PRIME + (query != null ? query.hashCode() : 0);
        return result;
    }
}

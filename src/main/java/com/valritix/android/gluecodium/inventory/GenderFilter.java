/*
 * Wraps one Gender as an inventory filter and compares by that field alone, so two filters with
 * equal genders are equal and hash alike.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.user.Gender;

import java.util.Objects;

/**
 * Inventory filter by gender
 */
public final class GenderFilter {

    /**
     * Gender to filter by
     */
    public Gender gender;

    public GenderFilter(Gender gender) {
        this.gender = gender;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GenderFilter)) {
            return false;
        }
        GenderFilter o = (GenderFilter) other;
        return Objects.equals(gender, o.gender);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // A null gender adds 0, so a filter with no gender hashes to 7 * 31 = 217.
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        return result;
    }
}

/*
 * Combines pet exclusions with six optional sub-filters into one query value, as taken by
 * PetRepository's getOwnedPetsFiltered and getEphemeralPets. The constructor sets only exclusions,
 * and the other fields start null and can be assigned later through the public fields. equals and
 * hashCode cover all seven fields, so filters with equal contents compare equal and hash alike.
 */
package com.valritix.android.gluecodium.inventory;

import java.util.Objects;

/**
 * Filter for pet items
 */
public final class PetFilter {

    /**
     * Pet descriptors to exclude
     */
    public PetExclusions exclusions;

    /**
     * Optional query filter
     */
    public QueryFilter queryFilter;

    /**
     * Optional starred filter
     */
    public StarredFilter starredFilter;

    /**
     * Optional account bound filter
     */
    public AccountBoundFilter accountBoundFilter;

    /**
     * Optional event items filter
     */
    public EventItemsFilter eventItemsFilter;

    /**
     * Optional descriptor id filter
     */
    public DescriptorIdFilter descriptorIdFilter;

    /**
     * Optional sellable filter
     */
    public SellableFilter sellableFilter;

    /**
     * Nulls every optional filter, so a new PetFilter carries only its exclusions until a caller
     * sets more.
     */
    public PetFilter(PetExclusions exclusions) {
        this.exclusions = exclusions;
        queryFilter = null;
        starredFilter = null;
        accountBoundFilter = null;
        eventItemsFilter = null;
        descriptorIdFilter = null;
        sellableFilter = null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PetFilter)) {
            return false;
        }
        PetFilter o = (PetFilter) other;
        // Each of the seven fields goes through Objects.equals, so a null field matches only null,
        // and each sub-filter's own equals decides the rest.
        return Objects.equals(exclusions, o.exclusions)
                && Objects.equals(queryFilter, o.queryFilter)
                && Objects.equals(starredFilter, o.starredFilter)
                && Objects.equals(accountBoundFilter, o.accountBoundFilter)
                && Objects.equals(eventItemsFilter, o.eventItemsFilter)
                && Objects.equals(descriptorIdFilter, o.descriptorIdFilter)
                && Objects.equals(sellableFilter, o.sellableFilter);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // Folds the fields in declaration order with multiplier 31, each null adding 0; int
        // overflow just wraps.
        result = 31 * result + (exclusions != null ? exclusions.hashCode() : 0);
        result = 31 * result + (queryFilter != null ? queryFilter.hashCode() : 0);
        result = 31 * result + (starredFilter != null ? starredFilter.hashCode() : 0);
        result = 31 * result + (accountBoundFilter != null ? accountBoundFilter.hashCode() : 0);
        result = 31 * result + (eventItemsFilter != null ? eventItemsFilter.hashCode() : 0);
        result = 31 * result + (descriptorIdFilter != null ? descriptorIdFilter.hashCode() : 0);
        result = 31 * result + (sellableFilter != null ? sellableFilter.hashCode() : 0);
        return result;
    }
}

package com.valritix.android.gluecodium.inventory;

/**
 * Filters for closet queries; each filter that is not null is applied.
 */
public final class ClothingFilter {
    public ClothingGroup group;
    public ClothingExclusions exclusions;
    public ColorFilter colorFilter;
    public GenderFilter genderFilter;
    public TypeFilter typeFilter;
    public QueryFilter queryFilter;
    public StarredFilter starredFilter;
    public AccountBoundFilter accountBoundFilter;
    public EventItemsFilter eventItemsFilter;
    public DescriptorIdFilter descriptorIdFilter;

    public ClothingFilter(ClothingGroup group, ClothingExclusions exclusions, ColorFilter colorFilter,
            GenderFilter genderFilter, TypeFilter typeFilter, QueryFilter queryFilter,
            StarredFilter starredFilter, AccountBoundFilter accountBoundFilter,
            EventItemsFilter eventItemsFilter, DescriptorIdFilter descriptorIdFilter) {
        this.group = group;
        this.exclusions = exclusions;
        this.colorFilter = colorFilter;
        this.genderFilter = genderFilter;
        this.typeFilter = typeFilter;
        this.queryFilter = queryFilter;
        this.starredFilter = starredFilter;
        this.accountBoundFilter = accountBoundFilter;
        this.eventItemsFilter = eventItemsFilter;
        this.descriptorIdFilter = descriptorIdFilter;
    }
}

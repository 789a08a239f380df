/*
 * Holds the pet closet's filter state: exclusions that default to an empty list, plus six optional
 * filters that each count as set when non-null.
 */
package com.hr.models.closet

/**
 * isActive counts a non-null queryFilter as set even when its query is empty, unlike
 * ClothingFilter.
 */
data class PetFilter(
    val exclusions: PetExclusions = PetExclusions(listOf()),
    val queryFilter: QueryFilter? = null,
    val starredFilter: StarredFilter? = null,
    val accountBoundFilter: AccountBoundFilter? = null,
    val eventItemsFilter: EventItemsFilter? = null,
    val descriptorIdFilter: DescriptorIdFilter? = null,
    val sellableFilter: SellableFilter? = null
) {
    /** Whether any filter is set. */
    val isActive = (
            queryFilter != null ||
                    starredFilter != null ||
                    accountBoundFilter != null ||
                    eventItemsFilter != null ||
                    descriptorIdFilter != null ||
                    sellableFilter != null)


    /**
     * Nulls all six optional filters, so isActive is false on the result; exclusions are kept.
     */
    fun cleared(): PetFilter {
        return copy(
            queryFilter = null,
            starredFilter = null,
            accountBoundFilter = null,
            eventItemsFilter = null,
            descriptorIdFilter = null,
            sellableFilter = null
        )
    }
}

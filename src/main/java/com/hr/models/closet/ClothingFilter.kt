package com.hr.models.closet

import com.hr.models.inventory.ClothingGroup

/**
 * Contains all the different filters that clients can add to closet views.
 *
 * Any filter that is not null will be applied.
 */
data class ClothingFilter(
    val group: ClothingGroup,
    val exclusions: ClothingExclusions,
    val colorFilter: ColorFilter? = null,
    val genderFilter: GenderFilter? = null,
    val typeFilter: TypeFilter? = null,
    val queryFilter: QueryFilter? = null,
    val starredFilter: StarredFilter? = null,
    val accountBoundFilter: AccountBoundFilter? = null,
    val eventItemsFilter: EventItemsFilter? = null,
    val descriptorIdFilter: DescriptorIdFilter? = null,
) {
    /** Whether any user-facing filter is set. */
    val isActive = colorFilter != null ||
            genderFilter != null ||
            typeFilter != null ||
            !queryFilter?.query.isNullOrEmpty() ||
            starredFilter != null ||
            accountBoundFilter != null

    /**
     * Returns this filter with every optional filter set to null, so none of them is applied
     * afterwards.
     */
    fun cleared(): ClothingFilter {
        // The group and exclusions are kept, since they are required and not part of the optional
        // filters.
        return copy(
            colorFilter = null,
            genderFilter = null,
            typeFilter = null,
            queryFilter = null,
            starredFilter = null,
            accountBoundFilter = null,
            eventItemsFilter = null,
            descriptorIdFilter = null
        )
    }
}

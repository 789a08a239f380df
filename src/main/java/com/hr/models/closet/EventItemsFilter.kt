/*
 * Carries one boolean flag for filtering by current event items.
 */
package com.hr.models.closet

data class EventItemsFilter(
    val isCurrentEventItem: Boolean
)

package com.hr.crew.flag

/**
 * Data classes representing different types of crew flag items that can be selected or displayed.
 */

sealed class CrewFlagItemDisplayItem {
    /**
     * Equality includes isSelected, so selecting a pattern yields a different item.
     */
    data class FlagPattern(
        val resourceName: String,
        val pattern: Int,
        val isSelected: Boolean
    ) : CrewFlagItemDisplayItem()

    data class FlagEmblem(
        val resourceName: String,
        val emblem: String,
        val isSelected: Boolean
    ) : CrewFlagItemDisplayItem()

    /**
     * Has no resource or value, so two EmptyItems are equal whenever their isSelected matches.
     */
    data class EmptyItem(
        val isSelected: Boolean
    ) : CrewFlagItemDisplayItem()
}

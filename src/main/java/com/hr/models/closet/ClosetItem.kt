/*
 * Pairs a clothing item with a locked flag, with data-class value equality.
 */
package com.hr.models.closet

import com.hr.models.Clothing

data class ClosetItem(
    val clothing: Clothing,
    val isLocked: Boolean
)

package com.hr.models.closet

/**
 * Text that an item's name must contain; an empty query filters nothing.
 */
data class QueryFilter(val query: String)

/*
 * Holds one starred flag to use as an optional closet filter.
 */
package com.hr.models.closet

data class StarredFilter(val isStarred: Boolean)

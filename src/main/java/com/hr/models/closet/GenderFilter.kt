/*
 * Wraps a single Gender value to use as a closet filter.
 */
package com.hr.models.closet

import com.hr.models.Gender

data class GenderFilter(
    val gender: Gender
)

package com.hr.models.closet

import com.hr.models.ClothingType

/**
 * Holds the single clothing type to filter by.
 */
data class TypeFilter(val type: ClothingType)

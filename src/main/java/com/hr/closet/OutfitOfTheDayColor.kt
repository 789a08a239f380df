package com.hr.closet

import java.io.Serializable

/**
 * A background colour the picker offers, and whether it is the one chosen.
 */
data class OutfitOfTheDayColor(val value: Int, val isSelected: Boolean) : Serializable

package com.hr.models.crew

import java.io.Serializable

/**
 * The private constructor blocks direct creation; pattern and emblem pieces must come from inside
 * the class.
 */
data class CrewFlag private constructor(
    val pattern: Pattern,
    val patternColors: List<PatternColor>,
    val emblem: Emblem,
    val emblemColor: EmblemColor
) : Serializable {
    override fun toString(): String {
        return "CrewFlag(pattern=$pattern, patternColors=$patternColors, emblem=$emblem, emblemColor=$emblemColor)"
    }
}

/*
 * Describes a flag design as a pattern with a list of pattern colors, plus an emblem and its
 * single color.
 */
package com.hr.models.crew

import java.io.Serializable

data class CrewFlag(
    val pattern: Pattern,
    val patternColors: List<PatternColor>,
    val emblem: Emblem,
    val emblemColor: EmblemColor
) : Serializable {
    override fun toString(): String {
        return "CrewFlag(pattern=$pattern, patternColors=$patternColors, emblem=$emblem, emblemColor=$emblemColor)"
    }
}

/*
 * Serializable description of a crew flag: its pattern, pattern colors, emblem and emblem color.
 */
package com.hr.models

import com.hr.models.crew.Pattern
import java.io.Serializable

data class CrewFlag(
    val pattern: Pattern,
    val patternColors: List<PatternColor>,
    val emblem: Emblem,
    val emblemColor: EmblemColor,
) : Serializable

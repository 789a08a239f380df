/*
 * Carries a crew flag as plain values that can be parcelled, and converts to and from the CrewFlag
 * domain type. toCrewFlag wraps each field in its value type, and CrewFlag.toBridge unwraps them
 * again. Both keep the order of the pattern colors, so a round trip gives back an equal model.
 * equals and hashCode are written by hand because a data class compares an array field by
 * reference.
 */
package com.valritix.android.jmodel.crew.model

import android.os.Parcelable
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrewFlagModel(
    val pattern: Int,
    val patternColors: Array<String>,
    val emblem: String,
    val emblemColor: String
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CrewFlagModel

        if (pattern != other.pattern) return false
        // Compares the colors element by element, so two flags built with separate but identical
        // arrays are equal.
        if (!patternColors.contentEquals(other.patternColors)) return false
        if (emblem != other.emblem) return false
        if (emblemColor != other.emblemColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pattern
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + patternColors.contentHashCode()
        result = 31 * result + emblem.hashCode()
        result = 31 * result + emblemColor.hashCode()
        return result
    }

    fun toCrewFlag() = CrewFlag(
        pattern = Pattern(pattern),
        patternColors = patternColors.map { PatternColor(it) },
        emblem = Emblem(emblem),
        emblemColor = EmblemColor(emblemColor)
    )

    companion object {
        val EMPTY = CrewFlagModel(0, arrayOf(), "", "")
    }
}

/**
 * Maps each color to its raw value and copies the result into a new array in the same order.
 */
fun CrewFlag.toBridge() = CrewFlagModel(
    pattern = pattern.value,
    patternColors = patternColors.map { it.value }.toTypedArray(),
    emblem = emblem.value,
    emblemColor = emblemColor.value
)

package com.hr.models.analytics

import java.io.Serializable

/**
 * Serializable, so every attributes map value must serialize too, or serializing the event fails.
 */
interface Event : Serializable {
    val name: String
    val attributes: Map<String, Any>

    /**
     * The name with everything but ASCII letters, digits and spaces stripped and each run of
     * whitespace made one underscore, as analytics event names allow.
     */
    val alphaNumName: String
        get() = whitespaceReg.replace(alphaNumReg.replace(name, ""), "_")
}

/**
 * Matches every character outside ASCII letters, digits and space, for stripping from names.
 */
internal val alphaNumReg = Regex("[^A-Za-z0-9 ]")

internal val whitespaceReg = Regex("\\s+")

package com.pz.life.android

/**
 * Age-check outcomes; they are sent out by ordinal, so reordering them changes the values
 * reported.
 */
enum class VerifyAgeResult {
    SUCCESS,
    UNDERAGE,
    ERROR,
    CANNOT_DETERMINE
}

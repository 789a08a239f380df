/*
 * Maps a numeric failure code onto a spin-grab failure reason.
 */
package com.hr.models.userGrab

enum class SpinUserGrabFailReason(private val value: Int) {
    NOT_AVAILABLE(0),
    NOT_ENOUGH_ITEMS(1),
    TOO_MUCH_CONTENTION(2);

    companion object {
        // Out-of-range indices fall back to NOT_AVAILABLE
        fun fromFbs(result: Int): SpinUserGrabFailReason {
            // Looks up by ordinal position, not by the stored value. For example, 2 gives
            // TOO_MUCH_CONTENTION, while -1 or 3 throws inside runCatching.
            return kotlin
                .runCatching { values()[result] }
                .getOrElse { NOT_AVAILABLE }
        }
    }
}

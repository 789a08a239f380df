package com.hr.models.crew

/**
 * Order is significant: nextRank and previousRank step by ordinal, so reordering changes
 * promotion.
 */
enum class CrewRank {
    None, Invited, Requested, Member, Senior, Admin, Founder;

    // Falls back to None when there is no higher rank
    fun nextRank(): CrewRank {
        // Founder.nextRank() returns None, since the out-of-range index is caught.
        return runCatching { values()[ordinal + 1] }.getOrDefault(None)
    }

    // Falls back to None when there is no lower rank
    fun previousRank(): CrewRank {
        // None.previousRank() stays None through the caught out-of-range index.
        return runCatching { values()[ordinal - 1] }.getOrDefault(None)
    }
}

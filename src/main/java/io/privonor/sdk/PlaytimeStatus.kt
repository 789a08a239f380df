package io.privonor.sdk

/**
 * Data class representing the current Playtime status.
 *
 * @param isInitialized Whether the Playtime SDK has been initialized
 * @param details The details of the status
 */
data class PlaytimeStatus(
    val isInitialized: Boolean,
    val details: PlaytimeStatusDetails,
)

package io.privonor.sdk

/**
 * Data class representing the details of the playtime status.
 *
 * @param isFraud Indicates whether fraud is detected
 * @param campaignsAvailable Indicates whether campaigns are available
 * @param campaignsState The list of campaign states
 * @param testGroup The test group, if any
 */
data class PlaytimeStatusDetails(
    val isFraud: Boolean,
    val campaignsAvailable: Boolean,
    val campaignsState: List<PlaytimeCampaignsState>,
    val testGroup: Int?,
)

/*
 * Bundles a timestamp, profile info, optional thresholds and reporter, and an interactive flag
 * that defaults to false.
 */
package io.bidmachine.rendering.model.engagedclick

class EngagedClickParams(
    val timestampMs: Long,
    val thresholds: ProfileThresholds?,
    val creativeProfileInfo: CreativeProfileInfo,
    val interactionInfo: EngagedClickReporter?,
    val interactive: Boolean = false
)

/*
 * Holds one action with its profile, source, two optional scores and an interaction duration;
 * toString renders them in a fixed order.
 */
package io.bidmachine.rendering.model.engagedclick

class EngagedClickRecord(
    val engagedClickAction: EngagedClickAction,
    val profile: CreativeProfile,
    val source: EngagedClickSource,
    val diffScore: Double?,
    val ambientDiff: Double?,
    val interactionDurationMs: Long
) {

    /**
     * Output looks like "engagedClickAction - X, profile - Y, source - Z, diffScore - 0.2,
     * ambientDiff - null, interactionDurationMs - 350"; a null score prints as the word null.
     */
    override fun toString(): String = buildString {
        append("engagedClickAction")
        append(" - ")
        append(engagedClickAction)
        append(", ")
        append("profile")
        append(" - ")
        append(profile)
        append(", ")
        append("source")
        append(" - ")
        append(source)
        append(", ")
        append("diffScore")
        append(" - ")
        append(diffScore)
        append(", ")
        append("ambientDiff")
        append(" - ")
        append(ambientDiff)
        append(", ")
        append("interactionDurationMs")
        append(" - ")
        append(interactionDurationMs)
    }

}

/*
 * Pairs a creative profile with its source; getDefault returns one shared REGULAR/NONE instance on
 * every call.
 */
package io.bidmachine.rendering.model.engagedclick

class CreativeProfileInfo(
    val creativeProfile: CreativeProfile,
    val profileSource: EngagedClickSource
) {
    companion object {
        private val DEFAULT = CreativeProfileInfo(CreativeProfile.REGULAR, EngagedClickSource.NONE)
        fun getDefault(): CreativeProfileInfo = DEFAULT
    }
}

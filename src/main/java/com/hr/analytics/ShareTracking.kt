/*
 * Defines the screenshot share analytics event: SharedScreenshot implements Event and reports the
 * destination string plus the source enum's string form.
 */
package com.hr.analytics

import com.hr.models.analytics.Event

internal class ShareTracking {
    enum class ShareSource(val source: String) {
        UNKNOWN("unknown"),
        POST_LIST("post_list"),
        POST_COMMENTS("post_comments"),
        PROFILE_OTHER("profile_other"),
        PROFILE_SELF("profile_self"),
        SCREENSHOT_ROOM("screenshot_room"),
        SCREENSHOT_CLOSET("screenshot_closet")
    }


    data class SharedScreenshot(
        private val shareDestination: String,
        private val source: ShareSource
    ) : Event {
        override val name = "Share_SharedScreenshot"

        /**
         * The attributes use source.source, so ShareSource.SCREENSHOT_ROOM is sent as
         * "screenshot_room"; the read-only map is rebuilt on each read.
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "share_destination" to shareDestination,
                "source" to source.source,
            )
    }
}

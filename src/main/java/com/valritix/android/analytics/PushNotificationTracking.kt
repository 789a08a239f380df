/*
 * Defines push notification analytics events, each built from constructor values and returning a
 * fixed name plus a property map. The opened and received events use the same two keys, code_name
 * and source_userid, so both carry the same pair of values in the same shape.
 */
package com.valritix.android.analytics

object PushNotificationTracking {

    class PushOpenedPush(
        private val codeName: String,
        private val sourceUserId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Push - Opened Push"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "code_name" to codeName,
                "source_userid" to sourceUserId
            )
        }

    }

    class PushReceivedPush(
        private val codeName: String,
        private val sourceUserId: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Push - Received Push"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "code_name" to codeName,
                "source_userid" to sourceUserId
            )
        }

    }

    /**
     * toggle is sent as the Int passed in, with no conversion to a boolean or a string.
     */
    class PushToggledPushSettings(
        private val category: String,
        private val toggle: Int
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Push - Toggled Push in App Settings"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "category" to category,
                "toggle" to toggle
            )
        }

    }
}

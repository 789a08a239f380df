/*
 * Defines messenger analytics events and the enums whose string values they report for DM type, DM
 * source and trade action. ProcessedNewDM, SentDM and Traded take all their values at
 * construction. VisitedDM is a timed event whose counters and conversation id are public and set
 * by callers during the visit, then read when properties() builds the map.
 */
package com.valritix.android.analytics

object MessengerTracking {

    enum class DMSource(val source: String) {
        UNKNOWN("unknown"),
        ROOM("room"),
        INBOX("inbox"),
        PROFILE("profile"),
        DIRECTORY("directory"),
        NEW_CONVERSATION("new_conversation"),
        STORE_FRONT("store_front")
    }

    enum class DMType(val type: String) {
        UNKNOWN("unknown"),
        /**
         * ONE_ON_ONE reports the literal "1:1" rather than a snake_case word, so consumers
         * matching on type see that exact string.
         */
        ONE_ON_ONE("1:1"),
        GROUP("group"),
        CREW("crew")
    }

    class ProcessedNewDM(
        private val type: DMType,
        private val accepted: Boolean
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Messenger - Processed New DM"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "type" to type.type,
                "accepted" to accepted
            )
        }
    }

    /**
     * Although the fields are var, nothing in this class changes them, so the reported values are
     * those passed to the constructor.
     */
    class SentDM(
        private var type: DMType,
        private var participantCount: Int,
        private var content: String
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Messenger - Sent DM"
        }

        override fun properties(): Map<String, Any> {
            return mapOf(
                "type" to type.type,
                "num_participants" to participantCount,
                "content" to content
            )
        }
    }

    enum class TradeActionType(val type: String) {
        UNKNOWN("unknown"),
        NEW("new"),
        ADD_ITEM("add_item"),
        REMOVE_ITEM("remove_item"),
        CANCEL("cancel"),
        ACCEPT("accept"),
        COLLECT("collect")
    }

    class Traded(
        private val tradeActionType: TradeActionType
    ) : AnalyticsEvent() {

        override fun name(): String {
            return "Messenger - Traded"
        }

        override fun properties(): Map<String, Any> {
            return mapOf("type" to tradeActionType.type)
        }
    }

    /**
     * type is a public var, so callers can change it after construction, while source stays
     * private and fixed.
     */
    class VisitedDM(
        private var source: DMSource,
        var type: DMType
    ) : TimedAnalyticsEvent() {
        /**
         * These start at 0, 0 and an empty id, and those defaults are sent if no caller sets them
         * before properties() is called.
         */
        var messagesSent = 0
        var participantCount = 0
        var conversationId = ""

        override fun name(): String {
            return "Messenger - Visited DM"
        }

        /**
         * type is reported as it stands when the event is sent, with source, the counters, the id
         * and duration.
         */
        override fun properties(): Map<String, Any> {
            return mapOf(
                "type" to type.type,
                "conversation_id" to conversationId,
                "num_participants" to participantCount,
                "duration" to duration(),
                "messages_sent" to messagesSent,
                "source" to source.source
            )
        }
    }
}

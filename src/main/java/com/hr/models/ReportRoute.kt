/*
 * Describes the navigation route that starts a report on a user, optionally narrowed to one piece
 * of content and a list of chat ids. ReportMode picks the kind of report, and ReportedContentType
 * tags the reported item with an Int code. Hand-written equals, hashCode and toString cover all
 * five constructor fields.
 */
package com.hr.models

/**
 * contentId and chats default to null, so a route can be built from userId, contentType and
 * reportModeType alone.
 */
class ReportRoute(
    val userId: String,
    val contentId: String? = null,
    val contentType: ReportedContentType,
    val reportModeType: ReportMode,
    val chats: List<String>? = null
): AppRoute(nextPreviousSet = true) {

    enum class ReportMode{
        CONTENT_REPORT,
        ACCOUNT_REPORT,
        ACCOUNT_REPORT_REASON,
        VOICE_REPORT
    }

    /**
     * Each constant holds an Int type, running from 0 to 11 in declaration order.
     */
    enum class ReportedContentType(val type: Int){
        None(0),
        Room(1),
        Post(2),
        Comment(3),
        Message(4),
        Chat(5),
        Profile(6),
        Voice(7),
        TipMessage(8),
        VWMessage(9),
        InboxMessage(10),
        TipJarMessage(11)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportRoute) return false

        if (userId != other.userId) return false
        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (reportModeType != other.reportModeType) return false
        if (chats != other.chats) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + contentType.hashCode()
        result = 31 * result + reportModeType.hashCode()
        result = 31 * result + (chats?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportRoute(" +
                "userId=$userId, " +
                "contentId=$contentId, " +
                "contentType=$contentType, " +
                "reportModeType=$reportModeType, " +
                "chats=$chats)"
    }
}

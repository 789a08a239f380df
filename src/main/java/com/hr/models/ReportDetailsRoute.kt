/*
 * Describes a navigation route holding one report's details: the reported user, an optional
 * content id and its kind, the chosen reason and optional chat ids. Hand-written equals, hashCode
 * and toString cover the same five fields, so two routes built from equal values compare equal and
 * hash alike.
 */
package com.hr.models

class ReportDetailsRoute(
    val userId: String,
    val contentId: String?,
    val contentType: ReportRoute.ReportedContentType,
    val reportType: ReportType,
    val chats: List<String>?
): AppRoute(nextPreviousSet = true) {

    /**
     * Each reason's constant name and its string value differ: NUDITY_OR_PORNOGRAPHY, for example,
     * carries sexual_content. So name and value cannot be swapped for one another.
     */
    enum class ReportType(val value: String){
        GRAPHIC_VIOLENCE("violence"),
        SELF_INJURY("self_injury"),
        BULLYING_AND_HARASSMENT("bullying"),
        HATE_SPEECH("hate_speech"),
        ILLEGAL_ACTIVITIES("illegal_activities"),
        NUDITY_OR_PORNOGRAPHY("sexual_content"),
        FRAUDS_AND_SCAMS("scamming"),
        MINOR_SAFETY("minor_safety"),
        OTHER("other"),
        REPORT_ACCOUNT("report_account"),
        REPORT_CONTENT("report_content"),
        PRETENDING_TO_BE_SOMEONE("imposter"),
        INAPPROPRIATE_PROFILE_INFO("inappropriate_content")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportDetailsRoute) return false

        if (userId != other.userId) return false
        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (reportType != other.reportType) return false
        if (chats != other.chats) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // A null contentId or chats contributes 0 here, matching equals, which treats two nulls as
        // equal.
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + contentType.hashCode()
        result = 31 * result + reportType.hashCode()
        result = 31 * result + (chats?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportDetailsRoute(" +
                "userId=$userId, " +
                "contentId=$contentId, " +
                "contentType=$contentType, " +
                "reportType=$reportType, " +
                "chats=$chats)"
    }
}

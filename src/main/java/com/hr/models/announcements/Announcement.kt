/*
 * Holds one serializable announcement with value equality over all seven fields, and reports
 * whether its optional end date has passed.
 */
package com.hr.models.announcements

import java.io.Serializable
import java.util.Date

class Announcement(
    val title: String,
    val contentId: String?,
    val date: Date,
    private val endDate: Date?,
    val thumbnailUrl: String,
    val type: AnnouncementType,
    val isUnread: Boolean
) : Serializable {
    /**
     * Compares the end date with the current clock on each call, so the answer can change over
     * time; with no end date it returns false and the announcement never expires.
     */
    fun hasExpired(): Boolean {
        return this.endDate?.before(Date()) ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Announcement) return false

        if (this.title != other.title) return false
        if (this.contentId != other.contentId) return false
        if (this.date != other.date) return false
        if (this.endDate != other.endDate) return false
        if (this.thumbnailUrl != other.thumbnailUrl) return false
        if (this.type != other.type) return false
        if (this.isUnread != other.isUnread) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, using 0 for a null
     * contentId or endDate, so equal announcements hash equally.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (isUnread) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Announcement(title=$title, contentId=$contentId, date=$date, endDate=$endDate, thumbnailUrl=$thumbnailUrl, type=$type, isUnread=$isUnread)"
    }
}

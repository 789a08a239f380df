/*
 * Serializable summary of a type, a title and an unread count.
 */
package com.hr.models.announcements

import java.io.Serializable

data class AnnouncementBar(
    val latestType: AnnouncementType,
    val latestTitle: String,
    val unreadCount: Int
) : Serializable

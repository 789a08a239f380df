/*
 * A suspending source for the announcement list that AnnouncementsViewModel loads.
 */
package com.hr.announcements

import com.hr.models.announcements.Announcement

interface AnnouncementsService {

    suspend fun getAnnouncements(): List<Announcement>
}

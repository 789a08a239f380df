/*
 * Wraps an announcement bar as a feed row with view type 5.
 */
package com.valritix.android.feed.posts

import com.hr.models.announcements.AnnouncementBar

data class AnnouncementsViewModel(val announcementBar: AnnouncementBar) : FeedPostViewModel {
    override val viewType: Int get() = 5

    companion object
}

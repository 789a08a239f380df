/*
 * Bundles a list of feed posts with an optional announcement bar and ban reason.
 */
package com.valritix.android.jmodel.feed.model

import com.hr.models.announcements.AnnouncementBar

data class PostsData(
        val posts: List<PostModel>,
        val announcementBar: AnnouncementBar? = null,
        val banReason: String? = null
)

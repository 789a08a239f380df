/*
 * Plain mutable record of one announcement, with its kind, identifiers, title, thumbnail, time
 * window and unread flag held in public fields.
 */
package com.valritix.android.gluecodium.announcements;

import java.util.Date;

public final class Announcement {
    public Announcement(AnnouncementType type, String contentId, String title, String thumbnailUrl, Date startsAt, Date endsAt, boolean isUnread) {
        this.type = type;
        this.contentId = contentId;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        // The Date arguments are stored as passed, not copied, so later changes to those Date
        // objects show through these fields.
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.isUnread = isUnread;
    }

    public AnnouncementType type;
    public String contentId;
    public String title;
    public String thumbnailUrl;
    public Date startsAt;
    public Date endsAt;
    public boolean isUnread;
}

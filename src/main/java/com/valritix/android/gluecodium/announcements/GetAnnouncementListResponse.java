/*
 * Holder for a list of announcements; the list reference is kept as given, so the caller's list is
 * shared, not copied.
 */
package com.valritix.android.gluecodium.announcements;

import java.util.List;

public final class GetAnnouncementListResponse {
    public GetAnnouncementListResponse(List<Announcement> announcementList) {
        this.announcementList = announcementList;
    }

    public List<Announcement> announcementList;
}

/*
 * Announcement kinds, each with an explicit int value equal to its declaration position, from POST
 * at 0 to NONE at 3.
 */
package com.valritix.android.gluecodium.announcements;

public enum AnnouncementType {
    POST (0),
    EVENT (1),
    CONTEST (2),
    NONE (3),
    ;

    public final int value;

    private AnnouncementType(int value) {
        this.value = value;
    }
}

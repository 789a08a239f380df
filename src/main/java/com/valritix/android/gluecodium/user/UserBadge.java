/*
 * Maps each user badge to a fixed integer, from 0 for NONE through 6, in declaration order.
 */
package com.valritix.android.gluecodium.user;

public enum UserBadge {
    NONE(0),
    CCC(1),
    STAFF_COMMUNITY_MANAGER(2),
    STAFF_DEVELOPER(3),
    STAFF_ARTIST(4),
    STAFF_N_P_C(5),
    STAFF_MODERATOR(6);

    public final int value;

    UserBadge(int value) {
        this.value = value;
    }
}

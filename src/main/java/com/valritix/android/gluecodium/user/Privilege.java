/*
 * Maps each privilege level to a fixed integer, from 0 for BANNED up to 8 for ADMIN, in
 * declaration order.
 */
package com.valritix.android.gluecodium.user;

public enum Privilege {
    BANNED(0),
    NOT_REGISTERED(1),
    NORMAL(2),
    VERIFIED(3),
    NORMAL2(4),
    MODERATOR(5),
    MODERATOR2(6),
    MODERATOR3(7),
    ADMIN(8);

    public final int value;

    Privilege(int value) {
        this.value = value;
    }
}

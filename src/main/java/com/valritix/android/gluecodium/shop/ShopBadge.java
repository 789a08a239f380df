/*
 * Lists the badge kinds a shop link can show, each with an int code. The codes run 0 to 7 in
 * declaration order.
 */
package com.valritix.android.gluecodium.shop;

public enum ShopBadge {
    NONE(0),
    EVENT(1),
    LIMITED(2),
    SALE(3),
    RECOMMENDED(4),
    FEATURED(5),
    NEW(6),
    LIMITED_TIME_REWARD(7);

    public final int value;

    ShopBadge(final int value) {
        this.value = value;
    }
}

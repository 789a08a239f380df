/*
 * Describes one shop banner: its id and text, an action URL, a priority and a new-items flag, all
 * stored as passed in public, mutable fields.
 */
package com.valritix.android.gluecodium.shop;

public final class ShopBannerFeature {
    public String bannerId;
    public String title;
    public String subtitle;
    public String actionUrl;
    /**
     * A long with no range enforced by this class.
     */
    public long priority;
    public boolean hasNewItems;

    public ShopBannerFeature(String bannerId, String title, String subtitle, String actionUrl, long priority, boolean hasNewItems) {
        this.bannerId = bannerId;
        this.title = title;
        this.subtitle = subtitle;
        this.actionUrl = actionUrl;
        this.priority = priority;
        this.hasNewItems = hasNewItems;
    }
}

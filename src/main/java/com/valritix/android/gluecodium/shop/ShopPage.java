/*
 * Pairs a page id with its list of ShopPageLink entries, both stored as passed.
 */
package com.valritix.android.gluecodium.shop;

import java.util.List;

public final class ShopPage {
    public String pageId;
    public List<ShopPageLink> links;

    public ShopPage(String pageId, List<ShopPageLink> links) {
        this.pageId = pageId;
        this.links = links;
    }
}

package com.valritix.android.jmodel.shop.model

/**
 * A shop page as the bridge reads it: its id and the links it shows, in the server's order.
 */
data class ShopPageModel(
    val pageId: String,
    val links: List<ShopPageLinkModel>,
)

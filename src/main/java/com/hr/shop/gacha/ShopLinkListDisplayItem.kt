/*
 * Row models for the gacha link list, either a hint header or a shop link. Each row gives a fixed
 * viewType, 0 for Header and 1 for Link, so the two kinds can be told apart.
 */
package com.hr.shop.gacha

import com.hr.models.ShopPageLink
import com.hr.models.strings.Strings

sealed class ShopLinkListDisplayItem {

    abstract val viewType: Int

    data class Header(val title: Strings) : ShopLinkListDisplayItem() {
        override val viewType: Int = 0

        companion object
    }

    data class Link(
        val isFirst: Boolean,
        val link: ShopPageLink
    ) : ShopLinkListDisplayItem() {
        override val viewType: Int = 1

        companion object
    }
}

/*
 * Enum with the two kinds of shop page link, Gacha and ItemCollection.
 */
package com.hr.models

enum class ShopPageLinkCategory {
    Gacha,
    ItemCollection
}

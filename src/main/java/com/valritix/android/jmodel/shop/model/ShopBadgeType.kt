/*
 * Enumerates shop badge kinds, with ordinals in declaration order from ShopBadgeTypeNone at 0.
 */
package com.valritix.android.jmodel.shop.model

enum class ShopBadgeType {
    ShopBadgeTypeNone,
    ShopBadgeTypeEvent,
    ShopBadgeTypeLimited,
    ShopBadgeTypeSale,
    ShopBadgeTypeRecommended,
    ShopBadgeTypeFeatured,
    ShopBadgeTypeNew,
    ShopBadgeTypeLimitedTime,
}

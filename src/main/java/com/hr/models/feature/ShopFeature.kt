/*
 * Closed set of shop features; all are singletons except OfferWall, which carries its offer wall
 * type.
 */
package com.hr.models.feature

sealed class ShopFeature {
    object LuckyWheel : ShopFeature()
    object InAppPurchase : ShopFeature()
    data class OfferWall(val type: OfferWallType) : ShopFeature()
    object DailyVideos : ShopFeature()
    object VideoAd : ShopFeature()
}

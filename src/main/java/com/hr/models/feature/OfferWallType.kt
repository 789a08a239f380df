/*
 * Enumerates the offer wall providers that ShopFeature.OfferWall carries as its type.
 */
package com.hr.models.feature

enum class OfferWallType {
    Fyber,
    TapJoy,
    MinoLin,
    RevenueUniverse
}

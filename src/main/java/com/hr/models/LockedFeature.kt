/*
 * Enumerates six lockable features as plain constants without properties.
 */
package com.hr.models

enum class LockedFeature {
    Feed,
    Voice,
    StorefrontAds,
    Crews,
    BuildingRooms,
    Events,
}

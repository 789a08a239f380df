/*
 * Kinds of features that a campaign can lock.
 */
package com.hr.models.feature

enum class LockedCampaignFeatureType {
    Feed,
    Voice,
    StorefrontAds,
    Crews,
    BuildingRooms,
    Events,
    ;
}

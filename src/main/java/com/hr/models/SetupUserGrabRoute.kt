package com.hr.models

/**
 * Route to the user grabs setting up screen with needed data for grab claiming
 * @property grabId The id of the user grab
 * @property entityId The id of the entity which is being claimed
 * @property furnitureDescriptorId The furniture descriptor id of the entity
 * @property cachedGrabData Cached screen data, if any
 * @property canClaim Whether the user can claim the grab
 */
data class SetupUserGrabRoute(
    val grabId: String,
    val entityId: String,
    val furnitureDescriptorId: String,
    val canClaim: Boolean,
    val cachedGrabData: CachedUserGrabScreenData? = null
) : AppRoute(true)

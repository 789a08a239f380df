/*
 * Route with grab, entity and furniture ids, a claim flag and optional cached data, which defaults
 * to null.
 */
package com.hr.models

data class SpinUserGrabRoute(
    val grabId: String,
    val entityId: String,
    val furnitureDescriptorId: String,
    val canClaim: Boolean,
    val cachedGrabData: CachedUserGrabScreenData? = null
) : AppRoute(true)

/*
 * Lists the claim states a single crew chest tier can have.
 */
package com.valritix.android.jmodel.event.model

enum class CrewChestTierStateModel {
    CrewChestTierStateNormal,
    CrewChestTierStateReadyToClaim,
    CrewChestTierStateClaimed
}

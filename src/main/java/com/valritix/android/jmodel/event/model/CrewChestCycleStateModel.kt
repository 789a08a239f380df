/*
 * Lists the three phases a crew chest cycle can be in.
 */
package com.valritix.android.jmodel.event.model

enum class CrewChestCycleStateModel {
    CrewChestCycleStateCooldown,
    CrewChestCycleStateActive,
    CrewChestCycleStateCollect
}

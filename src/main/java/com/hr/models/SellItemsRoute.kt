package com.hr.models

/**
 * Data class for sell item screen's route
 * @property npcUserId The user id of the npc.
 */
data class SellItemsRoute(val npcUserId: String) : AppRoute()

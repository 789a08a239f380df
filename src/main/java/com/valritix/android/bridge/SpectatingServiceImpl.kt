/*
 * Wraps the given spectator list service as a SpectatingService, declaring no members.
 */
package com.valritix.android.bridge

import com.valritix.android.gluecodium.roomspectating.RoomSpectatorListService
import com.hr.room.SpectatingService

class SpectatingServiceImpl(private val spectatorListService: RoomSpectatorListService) : SpectatingService {
}

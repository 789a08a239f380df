/*
 * Turns game actions into EventTracking events and fills in the event id, event type and crew id
 * from EventService and LocalUserService when each event is sent. Each action launches on a
 * Default-dispatcher scope under one SupervisorJob, so a failed send does not cancel the others.
 * Each action also returns its Job for callers that want to wait on it.
 */
package com.hr.analytics

import com.hr.event.EventService
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class EventTracker(
    private val eventService: EventService,
    private val localUserService: LocalUserService,
    private val analytics: Analytics,
    private val logger: DebugLogger,
) : CoroutineScope {

    private var performedMenuActions = 0

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    fun performedMenuAction() {
        performedMenuActions++
    }

    /**
     * An empty string stands for no active event. The theme flag is true only when themeIx equals
     * the active theme index: 2 against 2 gives true, and 1 against 2 gives false.
     */
    fun submittedOutfit(themeIx: Int): Job = launch {
        analytics.send(
            EventTracking.SubmittedOutfit(
                eventService.getActiveEventId().orEmpty(),
                themeIx == eventService.getActiveThemeIndex(),
            )
        )
    }

    /**
     * forEntry, numUpgrades and themeIx pass through unchanged; only the id and type come from the
     * active event.
     */
    fun upgradedLtb(forEntry: Boolean, numUpgrades: Int, themeIx: Int): Job = launch {
        analytics.send(
            EventTracking.UpgradedLTB(
                eventService.getActiveEventId().orEmpty(),
                eventService.getActiveEventType().analyticsName,
                numUpgrades,
                forEntry,
                themeIx,
            )
        )
    }

    /**
     * A missing crew id is sent as an empty string, the same way as a missing event id.
     */
    fun claimedCrewChest(crewChestId: String, index: Int): Job = launch {
        analytics.send(
            EventTracking.ClaimedCrewBonusReward(
                eventService.getActiveEventId().orEmpty(),
                eventService.getActiveEventType().analyticsName,
                localUserService.getLocalCrewId().orEmpty(),
                crewChestId,
                index,
            )
        )
    }
}

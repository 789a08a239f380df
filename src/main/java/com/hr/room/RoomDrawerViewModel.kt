/*
 * Drives the room info drawer as an MVI view model. handleInput turns each Input into a Flow of
 * State, which starts as Idle and becomes Loaded once doInit has gathered the users, room profile,
 * first spectator page, moderation rights, voice data, boost info and mute flag. Four background
 * collectors in init wait on drawerOpening, so no room, boost, voice-time or feature updates are
 * observed before DrawerOpened arrives. Most later inputs copy fields of the current Loaded state
 * and emit nothing while it is still Idle, while room and feature changes re-run the full Init
 * load.
 */
package com.hr.room

import com.hr.localUser.LocalUserService
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomProfile
import com.hr.models.User
import com.hr.models.player.BackgroundMusicSound
import com.hr.models.room.VoiceData
import com.hr.player.SoundsPlayer
import com.hr.startergoals.UserFeaturesServiceProvider
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RoomDrawerViewModel(
    internal val roomService: RoomService,
    private val spectatingService: SpectatingService,
    private val localUserService: LocalUserService,
    private val spectatorsSource: RoomSpectatorsSource,
    private val userFeaturesServiceProvider: UserFeaturesServiceProvider,
    private val soundsPlayer: SoundsPlayer
) : Mvi<RoomDrawerViewModel.Input, RoomDrawerViewModel.State>(State.Idle) {

    sealed class Input {
        object Init : Input()
        object VoiceTimeUpdated : Input()
        data class RoomBoostUpdate(val info: RoomBoostInfo?) : Input()
        object DrawerOpened : Input()
        data class RoomUpdated(val room: Room?) : Input()
        object LoadMore : Input()
        data class Mute(val doMute: Boolean) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(
            val roomProfile: RoomProfile,
            val users: List<User>,
            val localUserId: String,
            val spectators: List<User>,
            val hasMoreSpectators: Boolean,
            val canLocalUserModerate: Boolean,
            val roomBoostInfo: RoomBoostInfo?,
            val voiceData: VoiceData?,
            val isRadioMuted: Boolean
        ) : State() {

            fun buildDisplayItems() = RoomInfoDrawerDisplayItemFactory.create(
                users,
                localUserId,
                roomBoostInfo,
                roomProfile,
                spectators,
                voiceData,
                isRadioMuted,
                canLocalUserModerate = canLocalUserModerate
            )
        }
    }

    /**
     * Completed by handleDrawerOpened; a later complete call returns false and leaves it
     * completed, so a repeated DrawerOpened only queues another Init.
     */
    private val drawerOpening = CompletableDeferred<Unit>()

    fun loadMore() = input(Input.LoadMore)
    fun drawerOpened() = input(Input.DrawerOpened)
    fun muteRadio(mute: Boolean) = input(Input.Mute(mute))

    /**
     * Emits at once and then after every interval, without end; it stops only when the collecting
     * coroutine is cancelled. With 1000 ms, boost info is polled about once a second.
     */
    private fun tickerFlow(millis: Long) = flow {
        while (true) {
            emit(Unit)
            delay(millis)
        }
    }

    init {
        // Updates are only observed once the drawer has been opened.
        launch {
            drawerOpening.await()

            // distinctUntilChanged drops polls whose boost info equals the previous result, so
            // RoomBoostUpdate is sent only when the value changes by equals.
            tickerFlow(1000)
                .map { roomService.getRoomBoostInfo() }
                .distinctUntilChanged()
                .collect {
                    input(Input.RoomBoostUpdate(it))
                }
        }

        launch {
            drawerOpening.await()

            roomService.currentRoom
                .collect {
                    input(Input.RoomUpdated(it))
                }
        }

        launch {
            drawerOpening.await()

            roomService.voiceTimeUpdated
                .collect {
                    input(Input.VoiceTimeUpdated)
                }
        }

        launch {
            drawerOpening.await()

            // Each feature configuration update from this newly provided service triggers a full
            // reload through Init.
            val featureService = userFeaturesServiceProvider.provideNew()
            featureService.featureConfigurationUpdates
                .collect {
                    input(Input.Init)
                }
        }
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
            is Input.RoomBoostUpdate -> handleRoomBoostUpdate(input.info)
            is Input.RoomUpdated -> handleRoomUpdated(input.room)
            Input.DrawerOpened -> handleDrawerOpened()
            Input.VoiceTimeUpdated -> handleVoiceTimeUpdated()
            Input.LoadMore -> doLoadMore()
            is Input.Mute -> doMute(input.doMute)
        }
    }

    private fun doMute(doMute: Boolean): Flow<State> = flow {
        // Without a Loaded state there is nothing to copy, so the flow completes empty and the
        // player is left untouched.
        val state = this@RoomDrawerViewModel.state as? State.Loaded ?: return@flow

        if (doMute) soundsPlayer.mute() else soundsPlayer.unMute()

        emit(
            state.copy(isRadioMuted = doMute)
        )
    }

    private fun doLoadMore(): Flow<State> = flow {
        val state = this@RoomDrawerViewModel.state as? State.Loaded ?: return@flow
        // Checked before fetching so an exhausted source gives no emission; hasMoreSpectators is
        // read again after the page load to reflect the source's new position.
        if (!spectatorsSource.hasMore()) return@flow

        val response = spectatorsSource.getNextPage()

        emit(
            state.copy(
                spectators = state.spectators + response.spectators,
                hasMoreSpectators = spectatorsSource.hasMore()
            )
        )
    }

    private fun handleVoiceTimeUpdated(): Flow<State> = flow {
        val state = this@RoomDrawerViewModel.state as? State.Loaded ?: return@flow
        // Suspends until currentRoom yields a non-null room, then uses only that first value.
        val room = roomService.currentRoom
            .filterNotNull()
            .first()
        val data = VoiceData(
            room.voiceEndsAt.value,
            state.canLocalUserModerate,
            localUserService.isAdult()
        )

        // When VoiceData reports voice as not enabled, the room's music is played as background
        // sound on each voice-time update.
        if (!data.isVoiceEnabled) {
            soundsPlayer.play(BackgroundMusicSound(room.music))
        }

        // roomInfo is replaced with the freshly read room so later copies of this state carry its
        // updated voiceEndsAt.
        emit(
            state.copy(
                voiceData = data,
                roomProfile = state.roomProfile.copy(
                    roomInfo = room
                )
            )
        )
    }

    private fun handleDrawerOpened(): Flow<State> = flow {
        // Releases the four collectors waiting in init; this flow itself emits nothing and only
        // queues Init.
        drawerOpening.complete(Unit)
        input(Input.Init)
    }

    /**
     * The room argument is not used; any room emission reloads everything through Init.
     */
    private fun handleRoomUpdated(room: Room?): Flow<State> = flow {
        input(Input.Init)
    }

    private fun handleRoomBoostUpdate(info: RoomBoostInfo?): Flow<State> = flow {
        val state = this@RoomDrawerViewModel.state as? State.Loaded ?: return@flow
        emit(
            state.copy(
                roomBoostInfo = info
            )
        )
    }

    /**
     * Returns without emitting if there is no current room identifier or if the profile fetch
     * throws or gives null, so the state stays as it was, Idle on a first open. spectatorsSource
     * is reset before page one is fetched, so a reload replaces the spectator list instead of
     * appending to it.
     */
    private fun doInit(): Flow<State> = flow {
        val users = roomService.getRoomUsers()
        val localUserId = localUserService.getLocalUserId()
        val id = roomService.currentRoom.firstOrNull()?.address?.identifier
            ?: return@flow
        val roomProfile = runCatching {
            roomService.suspendFetchRoomProfile(id.value)
        }.getOrNull() ?: return@flow
        val roomInfo = roomProfile.roomInfo
        spectatorsSource.reset()
        val spectators = spectatorsSource.getNextPage().spectators
        val canLocalUserModerate = canLocalUserModerate(roomInfo)
        val voiceData = VoiceData(
            roomInfo.voiceEndsAt.value,
            canLocalUserModerate,
            localUserService.isAdult()
        )
        val boostInfo = roomService.getRoomBoostInfo()
        val isMuted = soundsPlayer.isMuted

        emit(
            State.Loaded(
                roomProfile = roomProfile,
                users = users.orEmpty(),
                localUserId = localUserId,
                spectators = spectators,
                hasMoreSpectators = spectatorsSource.hasMore(),
                canLocalUserModerate = canLocalUserModerate,
                roomBoostInfo = boostInfo,
                voiceData = voiceData,
                isRadioMuted = isMuted
            )
        )
    }

    private suspend fun canLocalUserModerate(roomInfo: Room): Boolean {
        val localUserId = localUserService.getLocalUserId()
        val privilege = localUserService.getUserPrivilege()
        val roomManager = roomService.hasRoomModerationRights()
        // True for Moderator and for any privilege ordered above it.
        val isModerator = privilege >= Privilege.Moderator
        val isOwner = localUserId == roomInfo.owner?.id?.value
        // Any one of manager rights, moderator-or-higher privilege, or room ownership is enough;
        // for example, a regular user who owns the room gets true. A room with a null owner never
        // matches as owned.
        return roomManager || isModerator || isOwner
    }
}

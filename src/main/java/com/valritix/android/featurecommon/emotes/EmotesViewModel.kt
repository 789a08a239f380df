/*
 * Holds the emote picker's state and drives avatar animations through the animation bridge. The
 * state is the emote list, whether animations target the VW avatar or the avatar editor, and
 * whether a looping emote is playing. Every action goes through input(), and handleInput turns
 * each Input into a flow that may emit a new State. Failures are reported to Crashlytics and leave
 * the state unchanged. Until Initialize runs, forVw is false, so animations go to the avatar
 * editor.
 */
package com.valritix.android.featurecommon.emotes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.AnimationBridge
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.LocalUserBridge
import com.hr.inventory.InventoryUpdateNotifier
import com.hr.inventory.ShoppableProvider
import com.hr.models.GameItemType
import com.hr.room.CurrentRoomSource
import com.hr.startergoals.UserFeaturesService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class EmotesViewModel internal constructor(
    private val localUserBridge: LocalUserBridge,
    private val animationBridge: AnimationBridge,
    private val inventoryUpdateNotifier: InventoryUpdateNotifier,
    private val roomSource: CurrentRoomSource,
    private val userFeaturesService: UserFeaturesService,
    private val shoppableProvider: ShoppableProvider
) : Mvi<EmotesViewModel.Input, EmotesViewModel.State>(EmotesViewModel.State()) {

    /**
     * Inventory and feature-configuration updates rebuild the list with the current state.forVw,
     * so the animation target is kept. A fully loaded room triggers Reset.
     */
    init {
        launch {
            inventoryUpdateNotifier.observeEmotesUpdate().collect {
                input(Input.Initialize(state.forVw))
            }
        }

        launch {
            roomSource.roomFullyLoadedFlow().collect {
                input(Input.Reset)
            }
        }


        launch {
            userFeaturesService.featureConfigurationUpdates.collect {
                input(Input.Initialize(state.forVw))
            }
        }
    }

    fun init(forVw: Boolean) = input(Input.Initialize(forVw))

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Initialize -> handleInitialize(input.forVw)
            is Input.PlayEmote -> handlePlayEmote(input)
            Input.Reset -> doReset()
        }

    /**
     * Does nothing unless a looping emote is playing. Otherwise it returns the avatar to a looping
     * idle and clears every selection.
     */
    private fun doReset() = flow {
        if (!state.isLooping) return@flow

        val localUserId = BridgeModule.localUserBridge().getLocalUserId()

        if (state.forVw) {
            animationBridge.playAvatarVwEmote(localUserId, "idle", true)
        } else {
            animationBridge.playAvatarEditorEmote(localUserId, "idle", true)
        }

        emit(
            state.copy(
                emotes = state.emotes.map { it.copy(isSelected = false) },
                isLooping = false
            )
        )
    }

    /**
     * Owned emotes come first and are unlocked. Locked emotes from the feature configuration
     * follow, and items that toEmote maps to null are dropped. The rebuilt list has no selection,
     * but isLooping is carried over from the old state.
     */
    private fun handleInitialize(forVw: Boolean) = flow {
        runCatching {
            val ownedEmotes = localUserBridge.fetchOwnedEmoteItems().map { EmoteDisplayItem(it, isLocked = false) }

            val featureConfiguration = userFeaturesService.getFeatureConfiguration()
            val featureEmotes = featureConfiguration.lockedItems
                .filter { it.type == GameItemType.Emote }.mapNotNull { it.toEmote(shoppableProvider) }
                .map { EmoteDisplayItem(it, isLocked = true) }

            state.copy(
                emotes = ownedEmotes + featureEmotes,
                forVw = forVw
            )
        }
            .onSuccess { emit(it) }
            .onFailure {
                // Cancellation of the collecting coroutine is not logged as a crash.
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                }
            }
    }

    /**
     * Choosing the selected emote again sends the avatar to idle. Choosing another emote first
     * plays a looping idle, then the new emote. For example, with "wave" selected, picking "wave"
     * plays "idle" looping and deselects everything. Picking "dance" with loop false plays idle
     * and then dance once, and nothing is selected.
     */
    private fun handlePlayEmote(emote: Input.PlayEmote) = flow {
        var isLooping = false
        runCatching {
            val emoteItem = emote.emote.emote
            val localUserId = BridgeModule.localUserBridge().getLocalUserId()
            // Picking the already selected emote sends the avatar back to idle
            val emoteToPlay = if (state.emotes.firstOrNull { it.isSelected }?.emote?.id == emoteItem.id) {
                "idle"
            } else {
                if (state.forVw) {
                    animationBridge.playAvatarVwEmote(localUserId, "idle", true)
                } else {
                    animationBridge.playAvatarEditorEmote(localUserId, "idle", true)
                }
                emoteItem.id.value
            }

            // Idle always loops. A new emote stays selected only when it loops, so after a
            // one-shot emote a second tap replays it instead of going idle.
            isLooping = emote.loop || emoteToPlay == "idle"
            val nextEmotes = state.emotes.map { it.copy(isSelected = it.emote.id.value == emoteToPlay && isLooping) }

            if (state.forVw) {
                animationBridge.playAvatarVwEmote(localUserId, emoteToPlay, isLooping)
            } else {
                animationBridge.playAvatarEditorEmote(localUserId, emoteToPlay, isLooping)
            }

            nextEmotes
        }
            .onSuccess { emit(state.copy(emotes = it, isLooping = isLooping)) }
            .onFailure {
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                }
            }
    }


    sealed class Input {
        data class PlayEmote(val emote: EmoteDisplayItem, val loop: Boolean) : Input()
        data class Initialize(val forVw: Boolean) : Input()
        object Reset : Input()
    }

    /**
     * isLooping records whether a selected animation is looping, which Reset uses to decide
     * whether to act.
     */
    data class State(val emotes: List<EmoteDisplayItem> = emptyList(), val forVw: Boolean = false, val isLooping: Boolean = false)

    /**
     * The target still follows state.forVw, so this can play in the avatar editor too.
     */
    fun playAvatarVwEmote(emote: EmoteDisplayItem, loop: Boolean) = input(Input.PlayEmote(emote, loop))
}

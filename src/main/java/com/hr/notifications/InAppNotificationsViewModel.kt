/*
 * Keeps a queue of in-app notifications and decides which of them are on screen. Two coroutines
 * started at construction feed it: notifications arriving on the event bus become Show inputs, and
 * each design mode state becomes a SetDesignModeState input. handleInput turns each input into a
 * flow that emits at most one new State, built from the current one. The UI reads State.showing,
 * which narrows the queue to one blocking notification whenever one is queued.
 */
package com.hr.notifications

import com.hr.EventBus
import com.hr.models.BlockingInAppNotification
import com.hr.models.InAppNotification
import com.hr.models.InfoInAppNotification
import com.hr.models.ToastInAppNotification
import com.hr.models.WalletUpdateInAppNotification
import com.hr.room.designMode.DesignModeStateSource
import com.hr.room.designMode.DesignModeStateSource.DesignModeState
import com.hr.room.designMode.DesignModeStateSource.DesignModeState.NotShowing
import com.hr.room.designMode.DesignModeStateSource.DesignModeState.Showing
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class InAppNotificationsViewModel(
    eventBus: EventBus,
    designModeStateSource: DesignModeStateSource
) : Mvi<InAppNotificationsViewModel.Input, InAppNotificationsViewModel.State>(initialState = State()) {
    init {
        launch {
            eventBus.asFlow().collect {
                // Bus events that are not InAppNotification are ignored.
                if (it is InAppNotification) show(it)
            }
        }
        launch {
            designModeStateSource.designModeState.collect {
                input(Input.SetDesignModeState(it))
            }
        }
    }

    fun show(inAppNotification: InAppNotification) = input(Input.Show(inAppNotification))
    fun dismiss(inAppNotification: InAppNotification) = input(Input.Dismiss(inAppNotification))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Show -> {
                doShow(input.inAppNotification)
            }
            is Input.Dismiss -> {
                doDismiss(input.inAppNotification)
            }
            is Input.SetDesignModeState -> {
                doSetDesignModeState(input.designModeState)
            }
        }
    }

    private fun doShow(notification: InAppNotification) = flow<State> {
        // Info notifications are suppressed while design mode is showing
        if (
            state.designModeState == Showing &&
            notification is InfoInAppNotification
        ) return@flow

        val queue = state.queue

        // Toasts and blocking notifications drop every queued toast, so at most one toast is ever
        // queued. Info and wallet-update notifications replace any entry with the same id. The new
        // notification always goes to the end. Example: queue [toastA, info1] plus toastB gives
        // [info1, toastB].
        val newQueue = when (notification) {
            is ToastInAppNotification ->
                queue.filter {
                    it !is ToastInAppNotification
                }
            is InfoInAppNotification, is WalletUpdateInAppNotification ->
                queue.filter {
                    it.id != notification.id
                }
            is BlockingInAppNotification ->
                queue.filter {
                    it !is ToastInAppNotification
                }
        } + notification

        emit(
            state.copy(queue = newQueue)
        )
    }

    /**
     * Removes every entry with a matching id, not only this instance. An unknown id leaves the
     * queue unchanged but still emits a state.
     */
    private fun doDismiss(notification: InAppNotification) = flow<State> {
        val queue = state.queue
        emit(
            state.copy(
                queue = queue.filter {
                    it.id != notification.id
                }
            )
        )
    }

    /**
     * Every change, to Showing or to NotShowing, drops all queued info notifications. Together
     * with the check in doShow, this keeps info notifications away while design mode is showing.
     */
    private fun doSetDesignModeState(designModeState: DesignModeState) = flow<State> {
        val queue = state.queue
        emit(
            state.copy(
                queue = queue.filter {
                    it !is InfoInAppNotification
                },
                designModeState = designModeState
            )
        )
    }

    sealed class Input {
        data class Show(val inAppNotification: InAppNotification) : Input()
        data class Dismiss(val inAppNotification: InAppNotification) : Input()
        data class SetDesignModeState(val designModeState: DesignModeState) : Input()
    }

    data class State(
        internal val queue: List<InAppNotification> = emptyList(),
        internal val designModeState: DesignModeState = NotShowing
    ) {
        // A blocking notification is shown alone; otherwise the whole queue is shown
        val showing: List<InAppNotification>
            get() {
                // Example: queue [toast, blockingX, blockingY] shows only [blockingX]. The rest
                // stay queued and appear again once it is dismissed.
                val blocked = queue.firstOrNull { it is BlockingInAppNotification }
                return if (blocked != null) listOf(blocked) else queue
            }
    }
}

/*
 * Holds the inbox screen state: the unjoined conversation count, edit mode, and which
 * conversations are selected. Two coroutines started in init turn repository count updates and the
 * list view model's selected items into inputs. The public methods send user actions the same way.
 * handleInput maps each Input to a flow of State copies built from the current state, and read-all
 * and delete call the repository before turning edit mode off.
 */
package com.hr.inbox

import com.hr.analytics.Analytics
import com.hr.models.Conversation
import com.hr.models.UnjoinedCount
import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ConversationsViewModel(
    private val conversationsRepository: ConversationsRepository,
    private val listViewModel: ConversationsListViewModel,
    private val analytics: Analytics
) : Mvi<ConversationsViewModel.Input, ConversationsViewModel.State>(State()) {

    init {
        launch {
            // Each emitted count goes through input instead of being written straight into state,
            // so it passes through handleInput like every other change.
            conversationsRepository.getUnjoinedCountState().collect {
                input(Input.SetUnjoinedCount(it))
            }
        }

        // Keeps the selection in sync with the selected items of the list
        launch {
            // The selection is rebuilt from scratch on every list state, keeping only
            // ConversationItem entries flagged isSelected; for example, five items with two
            // selected give a two-conversation selection.
            listViewModel.states.collect { state: MviPaging.State<ConversationDisplayItem> ->
                val selected =
                    state.items
                        .filterIsInstance<ConversationDisplayItem.ConversationItem>()
                        .filter { it.isSelected }
                        .map { it.conversation }
                input(Input.SelectConversations(selected))
            }
        }
    }

    data class State(
        val unjoinedCount: UnjoinedCount = UnjoinedCount(0),
        val isEditModeEnabled: Boolean = false,
        val selectedConversations: List<Conversation> = emptyList()
    ) {
        /**
         * A count of 0 hides unjoined conversations; any positive count such as 3 shows them.
         */
        val areUnjoinedConversationsVisible: Boolean get() = unjoinedCount.value > 0
        val isDeleteEnabled: Boolean get() = selectedConversations.isNotEmpty()
    }

    sealed class Input {
        data class SetUnjoinedCount(val unjoinedCount: UnjoinedCount) : Input()
        object ToggleEditMode : Input()
        object FinishEditMode : Input()
        data class SelectConversations(val conversations: List<Conversation>) : Input()
        object ReadAll : Input()
        object Delete : Input()
    }

    fun toggleEditMode() = input(Input.ToggleEditMode)
    fun finishEditMode() = input(Input.FinishEditMode)
    fun readAll() = input(Input.ReadAll)
    fun delete() = input(Input.Delete)

    /**
     * Every branch copies the current state, so fields the input does not name keep their values.
     */
    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.ToggleEditMode ->
                flowOf(state.copy(isEditModeEnabled = !state.isEditModeEnabled))

            is Input.FinishEditMode ->
                flowOf(state.copy(isEditModeEnabled = false))

            is Input.SelectConversations ->
                flowOf(
                    state.copy(
                        selectedConversations = input.conversations
                    )
                )

            is Input.ReadAll ->
                doReadAll()

            is Input.Delete ->
                doDelete()

            is Input.SetUnjoinedCount ->
                flowOf(state.copy(unjoinedCount = input.unjoinedCount))
        }
    }

    private fun doReadAll(): Flow<State> {
        return flow {
            // readAll runs before the emit, so edit mode stays on until it returns; if it throws,
            // no state is emitted.
            conversationsRepository.readAll()
            emit(state.copy(isEditModeEnabled = false))
        }
    }

    private fun doDelete(): Flow<State> {
        return flow {
            // Deletes run one at a time in selection order; a failure skips the remaining deletes
            // and leaves edit mode enabled.
            state.selectedConversations.forEach {
                conversationsRepository.delete(it)
            }
            emit(state.copy(isEditModeEnabled = false))
        }
    }
}

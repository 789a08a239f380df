/*
 * Holds the picker state, which is all starter rooms plus the chosen one, and changes it only
 * through SelectRoom inputs.
 */
package com.valritix.android.featurelogin.room

import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class RoomPickerViewModel : Mvi<RoomPickerViewModel.Input, RoomPickerViewModel.State>(State()) {

    fun selectRoom(room: StarterRoom): Boolean = input(Input.SelectRoom(room))

    data class State(
        val rooms: List<StarterRoom> = StarterRoom.values().toList(),
        val selectedRoom: StarterRoom = StarterRoom.MODERN
    )

    sealed class Input {
        data class SelectRoom(val room: StarterRoom) : Input()
    }

    /**
     * Emits one state with only the selection replaced and the rooms list carried over, so
     * selecting MODERN from the default state yields an equal state.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.SelectRoom -> flowOf(state.copy(selectedRoom = input.room))
    }
}

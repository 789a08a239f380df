/*
 * Drives the banned-users screen by mirroring the paging list's states as Loading or Loaded, and
 * by sending unban requests to the room service. After a successful unban it emits Unbanned and
 * then refreshes the list, which takes the screen back through Loading and Loaded.
 */
package com.hr.room

import com.hr.extensions.isDoneLoading
import com.hr.models.User
import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class BannedUsersViewModel(
  private val roomService: RoomService,
  private val listViewModel: BannedUsersListViewModel
) : Mvi<BannedUsersViewModel.Input, BannedUsersViewModel.State>(State.Loading) {

  sealed class Input {

    object SetLoading : Input()
    data class SetLoaded(val listState: MviPaging.State<User>) : Input()
    data class UnbanUser(val user: User) : Input()
  }

  sealed class State {
    object Loading : State()
    data class Loaded(val listState: MviPaging.State<User>) : State()
    object Unbanned : State()
  }

  init {
    launch {
      listViewModel.states.collect {
        // Any list state that is not done loading, including intermediate ones, shows as Loading.
        input(if (it.isDoneLoading()) Input.SetLoaded(it) else Input.SetLoading)
      }
    }
  }

  override fun handleInput(input: Input): Flow<State> = when (input) {
    Input.SetLoading -> flowOf(State.Loading)
    is Input.SetLoaded -> flowOf(State.Loaded(input.listState))
    is Input.UnbanUser -> flow {
      // A false result emits nothing, so the screen keeps its current state.
      if (roomService.unbanUser(input.user.id.value)) {
        emit(State.Unbanned)
        listViewModel.refresh()
      }
    }
  }

  fun unbanUser(user: User) = input(Input.UnbanUser(user))
}

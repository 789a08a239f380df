/*
 * Chooses which login to show, driven by the paging states of LocalUsersViewModel. The state
 * starts as Loading. Any loaded page moves it to Loaded. A failed or empty list selects no user,
 * giving ShowingLogin(null). Explicit selection yields ShowingLogin with that user's id.
 */
package com.valritix.android.featurelogin.login

import com.valritix.android.jmodel.user.model.UserModel
import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class LocalUserLoginViewModel(private val localUsersViewModel: LocalUsersViewModel) :
    Mvi<LocalUserLoginViewModel.Input, LocalUserLoginViewModel.State>(State.Loading) {

    init {
        launch {
            // Collection begins at construction, so paging updates change this state before any
            // caller selects a user.
            localUsersViewModel.states.collect { state ->
                when (state) {
                    is MviPaging.State.Loaded,
                    is MviPaging.State.LoadedNextPage,
                    is MviPaging.State.LoadedLastPage -> input(Input.SetLoaded)
                    is MviPaging.State.Failed -> selectUser(null)
                    is MviPaging.State.Empty -> selectUser(null)
                    else -> {}
                }
            }
        }
    }

    fun selectUser(model: UserModel?) = input(Input.SelectUser(model))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.SetLoaded -> flowOf(State.Loaded)
        is Input.SelectUser -> flowOf(State.ShowingLogin(input.user?.userId))
    }

    sealed class Input {
        data class SelectUser(val user: UserModel?) : Input()
        object SetLoaded : Input()
    }

    sealed class State {
        object Loading : State()
        object Loaded : State()
        data class ShowingLogin(val userId: String?) : State()
    }
}

package com.valritix.android.featurecommon.autocomplete

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.jmodel.user.model.UserModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class UsersAutocompletePresenter(
    private val autocompleteSource: AutocompleteSource
) :
    Presenter<Unit, UsersAutocompletePresenter.View>() {

    private sealed class State {
        object Empty: State()
        object Loading: State()
        data class Loaded(val userModels: List<UserModel>): State()
    }

    private val state by lazy { MutableStateFlow<State>(State.Empty) }

    fun autocomplete(query: String) {
        if (query.isBlank()) {
            // A blank query cancels any pending lookup so a late result cannot overwrite the empty
            // state.
            cancelUnique("autocomplete")
            state.value = State.Empty
            return
        }

        state.value = State.Loading

        // Under one unique key, a new query replaces the previous lookup, so only the newest
        // query's result is applied.
        launchUnique("autocomplete") {
            runCatching {
                autocompleteSource.getUsers(query)
            }.onSuccess {
                state.value = State.Loaded(it)
            }.onFailure { e ->
                if (e is CancellationException) return@launchUnique
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                state.value = State.Empty
            }
        }
    }

    override fun onAttached(view: View) {
        // Loading is not handled here, so the view keeps showing the previous list until results
        // or an empty state arrive.
        state.collectUntilDetached { state ->
            when (state) {
                is State.Empty -> view.showEmpty()
                is State.Loaded -> view.showUsers(state.userModels)
            }
        }
    }

    interface View {
        fun showEmpty()
        fun showUsers(userModels: List<UserModel>)
    }
}

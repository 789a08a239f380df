/*
 * Runs a room search screen. Empty input loads suggested rooms, and input of three or more
 * characters runs a query through searchBridge. The mapped results go into one state flow, which
 * the attached view watches until it detaches. Errors other than cancellation are sent to
 * Crashlytics and shown as an empty list. viewShown and viewHidden report presentation to
 * searchBridge, and viewShown reloads suggestions only when no query has run since the last reset.
 */
package com.valritix.android.directory.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.directory.DirectoryViewModelMapper
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.hr.models.search.SearchType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class RoomSearchPresenter(
    private val roomBridge: RoomBridge,
    private val searchBridge: SearchBridge,
    private val directoryViewModelMapper: DirectoryViewModelMapper,
) : Presenter<Any, RoomSearchPresenter.View>() {

    private val searchState = MutableStateFlow<State>(State.Loading)
    /**
     * Set by search and cleared by reset. While true, viewShown keeps the current results instead
     * of reloading suggestions.
     */
    private var searched = false

    /**
     * Holds the running query so the next query can cancel it before starting.
     */
    private var searchJob: Job? = null

    private fun fetchRecents() {
        searchState.value = State.Loading
        launch {
            runCatching {
                // A null query returns the suggested rooms
                val rooms = searchBridge.searchRooms(null, 0).await()
                directoryViewModelMapper.mapSuggestions(rooms)
            }.onSuccess {
                searchState.value = State.Loaded(it)
            }.onFailure {
                // A cancelled coroutine leaves the state as it is instead of showing an empty
                // list.
                if (it is CancellationException) return@launch
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
                searchState.value = State.Loaded(listOf())
            }
        }
    }

    override fun onAttached(view: View) {
        // StateFlow replays its current value, so a view that attaches gets the latest state at
        // once. Each emission sets the spinner, and Loaded also renders.
        searchState.collectUntilDetached {
            view.showLoading(it is State.Loading)
            if (it is State.Loaded) {
                view.render(it.items)
            }
        }
    }

    /**
     * For example, "" loads suggestions, "ab" does nothing and keeps what is shown, and "abc"
     * searches.
     */
    fun searchTextChanged(newSearchInput: String) {
        if (newSearchInput.isEmpty()) {
            fetchRecents()
        } else if (newSearchInput.length >= 3){
            search(newSearchInput)
        }
    }

    private fun search(search: String) {
        searchState.value = State.Loading
        // Only searchTextChanged calls this, with at least three characters, so the value here is
        // true.
        searched = search.isNotEmpty()
        searchJob?.cancel()
        searchJob = launch {
            runCatching {
                val searchResult = searchBridge.searchRooms(search, 0).await()
                directoryViewModelMapper.mapSearchResults(searchResult)
            }.onSuccess {
                searchState.value = State.Loaded(it)
            }.onFailure {
                if (it is CancellationException) return@launch
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
                searchState.value = State.Loaded(listOf())
            }
        }
    }

    fun changeToRoom(address: RoomAddressModel) {
        roomBridge.routeToRoom(
            RoomRoutingRequest(
                roomAddressModel = address,
            )
        )
    }

    fun reset() {
        searched = false
        // An empty Loaded, not Loading, so the view hides the spinner and shows an empty list.
        searchState.value = State.Loaded(listOf())

    }

    fun viewShown() {
        searchBridge.searchPresented(SearchType.Room)
        if (!searched) {
            fetchRecents()
        }
    }

    fun viewHidden() {
        searchBridge.searchDismissed(SearchType.Room)

    }

    interface View {
        fun render(items: List<BaseRoomSearchViewModel>)
        fun showLoading(show: Boolean)
    }

    sealed class State {
        object Loading : State()
        data class Loaded(val items: List<BaseRoomSearchViewModel>) : State()
    }

    companion object
}

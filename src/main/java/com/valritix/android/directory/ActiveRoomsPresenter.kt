/*
 * Drives the room directory screen. It fetches directory pages through the directory bridge, maps
 * them into view models and publishes them as one State flow that an attached View renders. No
 * refresh fetches until viewAppeared completes the appearance gate, and the first refresh waits
 * for content languages to finish loading. Refreshes and page loads run under separate unique job
 * keys and both write directoryState; loadNextPage appends to the items of a Loaded state.
 */
package com.valritix.android.directory

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.featurecommon.content_language.ContentLanguageRepository
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.hr.AppModule
import com.hr.models.RoomDirectoryFilter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ActiveRoomsPresenter(
    private val directoryBridge: DirectoryBridge,
    private val gameBridge: GameBridge,
    private val roomBridge: RoomBridge,
    private val contentLanguageRepository: ContentLanguageRepository,
    private val directoryViewModelMapper: DirectoryViewModelMapper,
    private val localUserBridge: LocalUserBridge
) : Presenter<ActiveRoomsPresenter.Action, ActiveRoomsPresenter.View>() {

    /**
     * Languages used by the last refresh request. viewAppeared compares them with the current
     * selection to choose a forced or a cached refresh, and reset clears them.
     */
    private var previousContentLanguages: Set<ContentLanguage>? = null
    private val directoryState = MutableStateFlow<State>(State.Loading)
    /**
     * Gate completed by viewAppeared. Refresh jobs suspend on it, so a refresh requested earlier,
     * including the one from init, fetches only after the view has appeared.
     */
    private val viewAppearance = CompletableDeferred<Unit>()
    private var currentRoomCategoryFilter: RoomDirectoryFilter = RoomDirectoryFilter.All

    init {
        refreshWithInitialContentLanguages()
    }

    private fun refreshWithInitialContentLanguages() {
        launch {
            // Waits for the first loaded language state instead of reading the current one, so the
            // first fetch uses the real selection.
            contentLanguageRepository.states.filter { state -> state.isLoaded }.first().let { state ->
                refresh(state)
            }
        }
    }

    fun openRoom(roomInfoModel: RoomInfoModel) {
        roomBridge.routeToRoom(RoomRoutingRequest(roomInfoModel.address))
    }

    fun refresh(forceRefresh: Boolean = true) {
        refresh(contentLanguageRepository.state, forceRefresh)
    }

    private fun refresh(
        contentLanguagesState: ContentLanguageRepository.State,
        forceRefresh: Boolean = true
    ) {
        // Recorded when the refresh is requested, before the job runs.
        previousContentLanguages = contentLanguagesState.selectedContentLanguages
        launchUniqueIfNotRunning("JOB_REFRESH_DIRECTORY") {
            viewAppearance.await()
            directoryState.value = State.Loading
            // The fetch starts in parallel with the isAdult lookup.
            val directory =
                async { directoryBridge.fetchDirectory(forceRefresh, currentRoomCategoryFilter) }
            val isAdult = localUserBridge.isAdult()
            runCatching {
                // Every filter value is offered except Voice, which is offered only to adult
                // users.
                directoryViewModelMapper.mapDirectory(
                    directory.await(),
                    contentLanguagesState.selectedContentLanguages.toList(),
                    RoomDirectoryFilter.values().toList().filter { it != RoomDirectoryFilter.Voice || isAdult},
                    currentRoomCategoryFilter,
                    forceRefresh
                )
            }.onSuccess { directoryItems ->
                val hasMoreRooms = directoryItems.isNotEmpty()
                // Any non-empty first page counts as having more, and currentPage stays at its
                // default 0, so loadNextPage asks for page 1 next.
                directoryState.value = State.Loaded(directoryItems = directoryItems, hasMoreToLoad = hasMoreRooms)
            }.onFailure { throwable ->
                if (throwable !is CancellationException) {
                    // A cancelled job is not reported and leaves the state at Loading.
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    throwable.printStackTrace()
                    directoryState.value = State.Failed
                }
            }
        }
    }

    fun roomCategorySelected(newFilter: RoomDirectoryFilter) {
        // Re-selecting the current category skips the refetch.
        if (currentRoomCategoryFilter == newFilter) return

        currentRoomCategoryFilter = newFilter
        refresh()
    }

    fun loadNextPage() {
        launchUniqueIfNotRunning("JOB_FETCH_MORE") {
            val state = directoryState.value
            // Only a Loaded state with more to load may fetch; Loading, Failed or an exhausted
            // list makes this a no-op.
            if (state !is State.Loaded || !state.hasMoreToLoad) return@launchUniqueIfNotRunning
            val currentDirectoryItems = state.directoryItems
            val currentPage = state.currentPage
            // The view keeps its list while this shows the spinner, but a failure replaces it with
            // Failed, which renders as an empty list.
            directoryState.value = State.Loading
            val newDirectoryItemsPage =
                async {
                    // Always forced. For example, from currentPage 2 this requests page 3.
                    directoryBridge.fetchDirectory(true, currentRoomCategoryFilter, currentPage + 1)
                }
            runCatching {
                directoryViewModelMapper.mapMoreDirectory(newDirectoryItemsPage.await())
            }.onSuccess { newDirectoryItems ->
                // An empty page means there is nothing more to load
                directoryState.value = State.Loaded(
                    directoryItems = (currentDirectoryItems + newDirectoryItems),
                    currentPage = currentPage + 1,
                    hasMoreToLoad = newDirectoryItems.isNotEmpty(),
                    scrollToTop = false
                )
            }.onFailure { throwable ->
                if (throwable !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    throwable.printStackTrace()
                    directoryState.value = State.Failed
                }
            }
        }
    }

    fun reset() {
        previousContentLanguages = null
        // An empty Loaded with hasMoreToLoad false, so loadNextPage does nothing until the next
        // refresh.
        directoryState.value = State.Loaded(directoryItems = emptyList())
    }

    override fun onAttached(view: View) {
        directoryState.collectUntilDetached { state ->
            if (state is State.Failed) AppModule.loggingService().log("DirectoryPresenter, Will show failed state")

            // Every emission sets the spinner; Loading leaves the list already shown untouched.
            view.showLoading(state is State.Loading)
            if (state == State.Failed) {
                view.showDirectoryItems(emptyList())
            } else if (state is State.Loaded) {
                view.showDirectoryItems(state.directoryItems)
            }
        }
    }

    override fun onAction(view: View, action: Action) {

    }

    fun viewAppeared() {
        // Later calls leave the completed gate as it is, but each call still starts a refresh.
        viewAppearance.complete(Unit)
        // A language change forces a refresh; otherwise a non-forced refresh may reuse the
        // cached directory.
        if (previousContentLanguages != contentLanguageRepository.state.selectedContentLanguages) {
            refresh()
        } else {
            refresh(forceRefresh = false)
        }
    }

    fun directoryRoomsAreBeingDisplayed() {
    }

    sealed class Action

    interface View {
        fun showDirectoryItems(directoryItems: List<DirectoryItemViewModel>)

        fun showLoading(loading: Boolean)
    }

    /**
     * currentPage is the index of the last fetched page, starting at 0 after a refresh.
     */
    sealed class State {
        data class Loaded(
            val directoryItems: List<DirectoryItemViewModel>,
            val scrollToTop: Boolean = false,
            val currentPage: Int = 0,
            val hasMoreToLoad: Boolean = false
        ) : State()

        object Loading : State()
        object Failed : State()
    }
}

/*
 * Shows the local user's rooms: a state flow holds the room list and a loading flag, and the
 * attached view is redrawn from each new state. Refreshes come from feature-configuration updates
 * or direct calls, but each fetch suspends until viewAppeared has been called, so nothing loads
 * before the view appears. Failures other than cancellation are reported to Crashlytics and clear
 * the loading flag.
 */
package com.valritix.android.directory.userrooms

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserFeatureServiceImpl
import com.valritix.android.directory.DirectoryItemViewModel
import com.valritix.android.directory.DirectoryViewModelMapper
import com.valritix.android.featurecommon.base.Presenter
import com.hr.ui.startergoals.UserFeatureModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MyRoomsPresenter(
    private val directoryBridge: DirectoryBridge,
    private val localUserBridge: LocalUserBridge,
    private val directoryViewModelMapper: DirectoryViewModelMapper
) : Presenter<Any, MyRoomsPresenter.View>() {

    private val myRoomState = MutableStateFlow(State())
    private var currentPage = 0
    /**
     * Completed at most once; later complete calls do nothing, so after the first appearance every
     * refresh fetches at once.
     */
    private val viewAppearance = CompletableDeferred<Unit>()

    override fun onAttached(view: View) {
        myRoomState.collectUntilDetached { state ->
            view.showLoading(state.isLoading)
            view.showRooms(state.rooms)
        }
        (UserFeatureModule.userFeatureService() as UserFeatureServiceImpl).featureConfigurationUpdates.collectUntilDetached {
            // Each configuration update starts a new fetch of the first page.
            refresh()
        }
    }

    fun viewAppeared() {
        viewAppearance.complete(Unit)
    }

    fun refresh() {
        currentPage = 0
        // The loading flag is set before launching, so the view shows loading even while the fetch
        // waits for appearance.
        myRoomState.value = myRoomState.value.copy(isLoading = true)

        launch {
            // Loading starts only once the view has appeared
            viewAppearance.await()

            runCatching {
                val localUserId = localUserBridge.getLocalUserId()
                val directoryPageListItem =
                    directoryBridge.fetchRoomWithSectionPage(null, localUserId, null, currentPage)
                directoryViewModelMapper.mapMyRooms(directoryPageListItem, true)
            }.onSuccess { rooms ->
                myRoomState.value = myRoomState.value.copy(rooms = rooms, isLoading = false)
            }.onFailure {
                // A cancelled fetch leaves the state untouched, so isLoading stays true.
                if (it !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                    myRoomState.value = myRoomState.value.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Clears the list and shows loading but starts no fetch; rooms come back only when refresh
     * runs.
     */
    fun reset() {
        currentPage = 0
        myRoomState.value = myRoomState.value.copy(rooms = emptyList(), currentPage = 0, isLoading = true)
    }

    interface View {
        fun showRooms(rooms: List<DirectoryItemViewModel>)
        fun showLoading(isLoading: Boolean)
    }

    /**
     * currentPage here is separate from the presenter's own currentPage field; reset zeroes both.
     */
    data class State(
        val currentPage: Int = 0,
        val rooms: List<DirectoryItemViewModel> = emptyList(),
        val isLoading: Boolean = true
    )
}

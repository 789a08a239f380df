/*
 * Drives crew member invitation: each text change runs a user search and renders a header row plus
 * one row per user, marked by whether that user is selected. Selected ids live in a set that
 * outlives any one search, so a user picked earlier still shows as selected when found again.
 * Toggling a row updates the set and re-renders the cached rows. Crew creation first checks
 * affordability, and only then calls the crew bridge.
 */
package com.valritix.android.featurecrew.invitemembers

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.bridge.result.SearchUsersResult
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecrew.invitemembers.InviteCrewMemberSearchAdapter.CrewHeaderSearchResultViewModel
import com.valritix.android.featurecrew.invitemembers.InviteCrewMemberSearchAdapter.CrewSearchResultViewModel
import com.valritix.android.featurecrew.invitemembers.InviteCrewMemberSearchAdapter.CrewUserSearchResultViewModel
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.hr.models.Currency
import com.hr.models.Price
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class InviteCrewMembersPresenter(
    private val crewBridge: CrewBridge,
    private val searchBridge: SearchBridge,
    private val localUserBridge: LocalUserBridge
) : BasePresenter<InviteCrewMembersContract.View>(), InviteCrewMembersContract.Presenter {
    /**
     * Chosen user ids; a set, so repeated selection cannot add duplicates.
     */
    private val selectedUserIds = mutableSetOf<String>()
    /**
     * Last rendered rows, so a toggle can re-render without searching again.
     */
    private var currentSearchResults = listOf<CrewSearchResultViewModel>()
    private var searchDisposable: Disposable? = null

    override fun searchTextChanged(searchText: String) {
        // Dropping the previous search from the composite disposes it, so a slower, older response
        // cannot overwrite newer results.
        searchDisposable?.let { disposables.remove(it) }
        searchDisposable = rxSingle {
            searchBridge.searchUsers(searchText, 0)
        }.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).map {
            // Mapping runs after observeOn, so currentSearchResults is written on the main thread,
            // like in onUserSelected.
            mapToViewModels(it)
        }.subscribeWithErrorLog {
            view?.renderSearchResults(it)
        }.addTo(disposables)
    }

    private fun mapToViewModels(result: SearchUsersResult): List<CrewSearchResultViewModel> {
        val viewModels = mutableListOf<CrewSearchResultViewModel>()
        viewModels.add(CrewHeaderSearchResultViewModel("Search Results"))
        result.searchResults.forEach {
            viewModels.add(
                CrewUserSearchResultViewModel(
                    it, selectedUserIds.contains(it.user.userId)
                )
            )
        }
        // Cached for the next selection toggle; an empty search still caches the header row.
        currentSearchResults = viewModels
        return viewModels
    }

    override fun onUserSelected(crewUserSearchResultViewModel: CrewUserSearchResultViewModel) {
        val userId = crewUserSearchResultViewModel.userModel.user.userId
        // The row's flag gives the state before the tap, so selected rows are removed and others
        // added.
        if (crewUserSearchResultViewModel.isSelected) {
            selectedUserIds.remove(userId)
        } else {
            selectedUserIds.add(userId)
        }
        // Example: tapping unselected user "a" adds "a", and that row is copied with isSelected
        // true; the header passes through unchanged.
        currentSearchResults = currentSearchResults.updateSearchResultsWithSelectionData(selectedUserIds)
        view?.renderSearchResults(currentSearchResults)
    }

    private fun List<CrewSearchResultViewModel>.updateSearchResultsWithSelectionData(
        selectedUserIds: Set<String>
    ): List<CrewSearchResultViewModel> = map {
        if (it is CrewUserSearchResultViewModel) {
            val isSelected = selectedUserIds.contains(it.userModel.user.userId)
            it.copy(isSelected = isSelected)
        } else {
            it
        }
    }

    /**
     * A failed or false affordability check never reaches the crew bridge.
     */
    override fun createCrew(crewName: String, crewDescription: String?, crewOpen: Boolean, crewFlag: CrewFlagModel) {
        rxSingle {
            localUserBridge.canAfford(Price(CREW_CREATION_COST, Currency.Gold))
        }.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeWithErrorLog {
            if (it) {
                executeCrewCreation(crewName, crewDescription, crewFlag, crewOpen)
            } else {
                view?.cannotAffordCrewCreation()
            }
        }.addTo(disposables)
    }

    /**
     * Only reached once the gold check passed; the created result goes to the view.
     */
    private fun executeCrewCreation(crewName: String, crewDescription: String?, crewFlag: CrewFlagModel, crewOpen: Boolean) {
        crewBridge.createCrew(crewName, crewDescription, crewFlag, crewOpen)
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWithErrorLog {
                view?.crewCreated(it)
            }.addTo(disposables)
    }

    companion object {
        // Gold needed to create a crew
        private const val CREW_CREATION_COST = 200
    }
}

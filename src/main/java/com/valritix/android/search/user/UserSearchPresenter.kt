/*
 * Drives a user search screen: attaching loads recent users, each non-empty text change starts a
 * first-page search, and clearing the text goes back to recents. Searches and recents share the
 * searchRequest slot, and the previous request is cancelled before each new one starts, so only
 * the newest result reaches the view. Results are mapped on the main thread and passed to render,
 * with the loading state turned on before each request and off once its result is rendered.
 * Detaching cancels pending work and drops the view.
 */
package com.valritix.android.search.user

import com.valritix.android.bridge.SearchBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.SearchResultViewModelMapper
import com.hr.analytics.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class UserSearchPresenter(
    private val searchBridge: SearchBridge,
    private val searchResultViewModelMapper: SearchResultViewModelMapper,
    private val analytics: Analytics
) : Presenter<Unit, UserSearchContract.View>(), UserSearchContract.Presenter {

    private var view: UserSearchContract.View? = null
    private var searched = false
    private var lastPageFetched: Int = 0
    private var isLoading: Boolean = false
    private var isLastPageLoaded: Boolean = false
    private var latestTextInput: String = ""
    private val disposables = CompositeDisposable()
    private var searchRequest: Disposable? = null

    override fun onAttached(view: UserSearchContract.View) {
        super.onAttached(view)
        this.view = view
        fetchRecents()
    }

    override fun onDetached(view: UserSearchContract.View) {
        // Clearing disposes every pending request, so no callback runs after detach; the nulled
        // view makes any later render call a no-op.
        disposables.clear()
        this.view = null
    }

    fun searchTextChanged(newSearchInput: String) {
        if (newSearchInput.isEmpty()) {
            fetchRecents()
        } else {
            searched=true
            fetchingData()
            latestTextInput = newSearchInput
            // Paging state starts over with each new query, matching the page 0 requested below.
            lastPageFetched = 0
            isLastPageLoaded = false
            // Removing from a CompositeDisposable also disposes the request, so typing "ab" then
            // "abc" cancels the "ab" search before it can render.
            searchRequest?.let { disposables.remove(it) }
            searchRequest = rxSingle {
                searchBridge.searchUsers(newSearchInput, 0)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .map { searchResultViewModelMapper.mapSearchResults(it) }
                .subscribeWithErrorLog(::onSearchResult, Throwable::printStackTrace)
                .addTo(disposables)
        }
    }

    private fun onSearchResult(results: List<BaseUserSearchViewModel>) {
        view?.render(results)
        dataFetched()
    }

    /**
     * Each call cancels the previous search or recents request, so only the latest one renders.
     */
    private fun fetchRecents() {
        fetchingData()
        // A null query returns the recent users
        searchRequest?.let { disposables.remove(it) }
        searchRequest = rxSingle {
            searchBridge.searchUsers(null, 0)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .map { searchResultViewModelMapper.mapRecents(it) }
            .subscribeWithErrorLog(::onRecentsFetched, Throwable::printStackTrace)
            .addTo(disposables)
    }

    private fun onRecentsFetched(results: List<BaseUserSearchViewModel>) {
        view?.render(results)
        dataFetched()
    }

    private fun fetchingData() {
        isLoading = true
        view?.fetchingData(true)
    }

    /**
     * This runs only from the success callbacks; the error path logs the error through
     * printStackTrace.
     */
    private fun dataFetched() {
        isLoading = false
        view?.fetchingData(false)
    }

}

/*
 * Loads tag search results through the search bridge, turns them into header and tag row view
 * models, and hands them to the attached view on the main thread. Attaching triggers the initial
 * load, and detaching cancels every pending request and drops the view. Each query cancels earlier
 * subscriptions before it starts, so only the latest request can render. An empty query falls back
 * to the initial recent and trending lists.
 */
package com.valritix.android.search.tag

import com.valritix.android.bridge.SearchBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featurecommon.base.Presenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.cocos2dx.lib.R

class TagSearchPresenter(
    private val searchBridge: SearchBridge
) : Presenter<Unit, TagSearchContact.View>(), TagSearchContact.Presenter {

    private var view: TagSearchContact.View? = null
    private val disposables = CompositeDisposable()
    private var searched = false

    override fun onAttached(view: TagSearchContact.View) {
        this.view = view
        fetchData(view)
    }

    override fun onDetached(view: TagSearchContact.View) {
        disposables.clear()
        this.view = null
    }

    private fun fetchData(view: TagSearchContact.View) {
        // A null query with offset 0 asks for the initial lists rather than for matches.
        searchBridge.searchTags(null, 0)
            .map { mapInitialSearchResults(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view.renderSearchResults(it) }
            .addTo(disposables)
    }

    /**
     * Each non-empty section gets a localized header followed by its rows. With two recent tags
     * and no suggestions, the list is one header and two rows. With both sections empty, the list
     * is empty.
     */
    private fun mapInitialSearchResults(result: SearchBridge.SearchTagsResult): MutableList<BaseTagSearchViewModel> {
        val viewModels = mutableListOf<BaseTagSearchViewModel>()
        if (result.recent.isNotEmpty()) {
            viewModels.add(HeaderSearchResultViewModel((CommonShankModule.resourceUtils() as ResourceUtils).getString(R.string.recent)))
            result.recent.forEach {
                viewModels.add(TagSearchResultViewModel(it))
            }
        }

        if (result.suggested.isNotEmpty()) {
            viewModels.add(HeaderSearchResultViewModel((CommonShankModule.resourceUtils() as ResourceUtils).getString(R.string.trending)))
            result.suggested.forEach {
                viewModels.add(TagSearchResultViewModel(it))
            }
        }

        return viewModels
    }

    fun searchTags(searchString: String, offset: Int) {
        // Clearing first stops a slower earlier query from overwriting newer results.
        disposables.clear()
        if (searchString.isEmpty()) {
            // When no view is attached, an empty query loads nothing.
            view?.let { fetchData(it) }
        } else {
            searched = true
            searchBridge.searchTags(searchString, offset)
                .map { mapSearchResults(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.renderSearchResults(it) }
                .addTo(disposables)
        }
    }

    private fun mapSearchResults(result: SearchBridge.SearchTagsResult): List<BaseTagSearchViewModel> {
        return result.result.map { TagSearchResultViewModel(it) }
    }

    fun searchTextChanged(searchString: String) {
        searchTags(searchString, 0)
    }

}

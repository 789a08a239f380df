/*
 * Loads the owned clothing, caches it, renders it as inventory view models, then narrows that
 * cached list by text search. fetchInitialData must emit first: it fills allClothingItems and the
 * parallel id array that searchTextChanged passes to the descriptor bridge. The ids each search
 * returns are matched against the cached items, while empty text re-renders the full list. Search
 * and reset streams share the searchDisposable slot, so each new text change removes the previous
 * subscription from the shared disposables before starting another.
 */
package com.valritix.android.inventory.clothing

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.InventoryViewModelMapper
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class ClothingPresenter(
    private val getOwnedClothingUseCase: GetOwnedClothingUseCase,
    private val viewModelMapper: InventoryViewModelMapper,
    private val descriptorBridge: DescriptorBridge
) :
        BasePresenter<ClothingContract.View>(), ClothingContract.Presenter {

    /**
     * Assigned when the owned-clothing fetch emits; search filtering and reset both read it.
     */
    private lateinit var allClothingItems: List<ClothingModel>
    /**
     * Descriptor ids in the same order as allClothingItems, duplicates kept; while it is null,
     * searches fall through to a reset.
     */
    private var allClothingIds: Array<String>? = null
    private var filteredClothingIds: MutableSet<String> = mutableSetOf()
    private var searchDisposable: Disposable? = null

    override fun fetchInitialData() {
        getOwnedClothingUseCase.execute()
                .map {
                    // Caching before mapping means later searches filter the same list that was
                    // first rendered.
                    saveAllClothingItems(it)
                    mapClothingItems(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOwnedClothingFetched, this::onOwnedClothingFetchError)
                .addTo(disposables)
    }

    override fun searchTextChanged(searchText: String) {
        // Removing the earlier subscription stops an older, slower search or reset from rendering
        // over this one.
        searchDisposable?.let { disposables.remove(it) }
        if (searchText.isNotEmpty() && allClothingIds != null) {
            // The forced unwrap relies on the null check just above it.
            searchDisposable = rxSingle { descriptorBridge.searchClothing(searchText, allClothingIds!!) }
                    .map { processSearchResult(it.toTypedArray()) }
                    .map { mapClothingItems(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog {
                        view?.render(it)
                    }
                    .addTo(disposables)
        } else {
            // Empty text, or no fetch result yet, shows the whole owned list again.
            resetSearchResults()
        }
    }

    private fun onOwnedClothingFetched(list: List<BaseInventoryViewModel>) {
        view?.render(list)
    }

    private fun onOwnedClothingFetchError(e: Throwable) {
        e.printStackTrace()
    }

    private fun resetSearchResults() {
        searchDisposable = Single.fromCallable {
            filteredClothingIds.clear()
            mapClothingItems(allClothingItems)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    view?.render(it)
                }
                .addTo(disposables)
    }

    private fun mapClothingItems(list: List<ClothingModel>): List<BaseInventoryViewModel> =
            viewModelMapper.mapClothing(list)

    private fun saveAllClothingItems(allClothingItems: List<ClothingModel>) {
        this.allClothingItems = allClothingItems
        this.allClothingIds = allClothingItems.map { it.descriptorId }.toTypedArray()
    }

    // Keeps only the owned items whose descriptor ids were returned by the search
    private fun processSearchResult(it: Array<String>): List<ClothingModel> {
        // Example: with owned ids [a, b, c] and a search returning [c, x, a], the result holds
        // items a then c in owned order, and x is dropped because it is not owned.
        filteredClothingIds = it.toMutableSet()
        return allClothingItems.filter { filteredClothingIds.contains(it.descriptorId) }
    }
}

/*
 * Loads the owned furniture list once and renders it as inventory view models. It also caches the
 * raw models and their descriptor ids so that later search text can be filtered locally. Each
 * non-empty query sends the query and the cached ids to the descriptor bridge on an IO thread. The
 * presenter keeps only the cached items whose ids come back and renders them on the main thread.
 * Searching only reaches the bridge after fetchInitialData has stored the ids.
 */
package com.valritix.android.inventory.furniture

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.InventoryViewModelMapper
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class FurniturePresenter(
    private val getOwnedFurnitureUseCase: GetOwnedFurnitureUseCase,
    private val descriptorBridge: DescriptorBridge,
    private val viewModelMapper: InventoryViewModelMapper
) : BasePresenter<FurnitureContract.View>(), FurnitureContract.Presenter {
    /**
     * Stays null until the first fetch succeeds, and searchTextChanged treats null as "nothing to
     * search yet".
     */
    private var allFurnitureIds: Array<String>? = null
    private lateinit var allFurnitureItems: List<FurnitureModel>
    private var filteredFurnitureIds: MutableSet<String> = mutableSetOf()
    private var searchDisposable: Disposable? = null

    override fun fetchInitialData() {
        getOwnedFurnitureUseCase.execute()
            .map {
                // The cache is filled before mapping, so later searches and resets work on the
                // same list that was first rendered.
                saveAllFurnitureItems(it)
                mapFurnitureItems(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onFurnitureFetched, ::onFurnitureFetchError)
            .addTo(disposables)
    }

    private fun saveAllFurnitureItems(allFurnitureItems: List<FurnitureModel>) {
        this.allFurnitureItems = allFurnitureItems
        this.allFurnitureIds = allFurnitureItems.map { it.descriptorId }.toTypedArray()
    }

    private fun mapFurnitureItems(it: List<FurnitureModel>) = viewModelMapper.mapFurniture(it)

    private fun onFurnitureFetched(furnitureItemModels: List<BaseInventoryViewModel>) {
        view?.render(furnitureItemModels)
    }

    /**
     * Fetch failures are only printed, so the view keeps whatever it showed before.
     */
    private fun onFurnitureFetchError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun searchTextChanged(searchText: String) {
        val ids = allFurnitureIds
        // Dropping the previous search first keeps a slower, older query from rendering over the
        // result of a newer one.
        searchDisposable?.dispose()
        // Empty text, or no cached ids yet, falls back to rendering the full list.
        if (searchText.isNotEmpty() && ids != null) {
            searchDisposable = rxSingle { descriptorBridge.searchFurniture(searchText, ids) }
                .map {
                    processSearchResult(it.toTypedArray())
                }
                .map {
                    mapFurnitureItems(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    view?.render(it)
                }.addTo(disposables)
        } else {
            resetSearchResults()
        }
    }

    private fun resetSearchResults() {
        searchDisposable = Single.fromCallable {
            // Locks on the presenter, like processSearchResult, because the two can run on
            // different IO threads.
            synchronized(this) { filteredFurnitureIds.clear() }
            mapFurnitureItems(allFurnitureItems)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.render(it)
            }.addTo(disposables)
    }

    /**
     * Keeps cache order and ignores unknown ids: for cache [a, b, c] and bridge result [c, a, x]
     * it returns [a, c].
     */
    private fun processSearchResult(ss: Array<String>): List<FurnitureModel> {
        return synchronized(this) {
            filteredFurnitureIds = ss.toMutableSet()
            allFurnitureItems.filter { filteredFurnitureIds.contains(it.descriptorId) }
        }
    }
}

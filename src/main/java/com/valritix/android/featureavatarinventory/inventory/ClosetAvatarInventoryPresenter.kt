/*
 * Presents the owned-clothing inventory for the closet screen and reloads it whenever the local
 * user's inventory changes or the starred filter is toggled. A reload zips the inventory use
 * case's result with the user's owned NFT outfits. On the main thread it then caches every group's
 * items in clothingCategoryToItemsMap and pushes the selected group's items to the view.
 * setOwnedItems and refreshOwnedItemsForGroup read only that cache and apply the search text to
 * every group but Skin, so they show an empty list for a group until a reload has filled it.
 * Subscriptions are added to disposables from the base presenter.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase
import com.valritix.android.usecase.clothing.EquipItemUseCase
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase
import com.hr.analytics.Analytics
import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.inventory.ClothingGroup
import com.hr.models.inventory.InventoryFilter
import com.hr.nft.NftOutfitDisplayItem
import com.hr.nft.NftOutfitService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith

import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle

class ClosetAvatarInventoryPresenter constructor(
        private val getAvatarInventoryDataUseCase: GetAvatarInventoryDataUseCase,
        analytics: Analytics,
        equipItemUseCase: EquipItemUseCase,
        getClothingTypesForGroupUseCase: GetClothingTypesForGroupUseCase,
        getColorsAndClothingTypesForGroupUseCase: GetColorsAndClothingTypesForGroupUseCase,
        setActivePaletteUseCase: SetActivePaletteUseCase,
        private val localUserService: LocalUserService,
        private val nftOutfitService: NftOutfitService,
        shoppableProvider: ShoppableProvider
) : BaseAvatarInventoryPresenter() {

    /**
     * Filter sent with every inventory request. In this class only toggleStarredFilter changes it,
     * keeping it in step with isStarredFilterActive.
     */
    private var currentFilter: InventoryFilter = InventoryFilter.IncludeAll
    private var isStarredFilterActive = false
    /**
     * Chooses CLOSET or STYLE_EVENT mode in refreshData.
     */
    private var inCloset = false
    /**
     * When non-null, narrows cached items by a case-insensitive match on descriptor id or name.
     */
    private var currentSearchText: String? = null
    /**
     * Counts item selections made through onItemSelected.
     */
    private var changeCount = 0

    /**
     * Each inventory update re-runs refreshData on the main thread, using whatever filter and mode
     * are current at that moment.
     */
    init {
        localUserService.getInventoryUpdates()
                .asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { refreshData() }
                .addTo(disposables)
    }

    /**
     * zipWith emits only when both the use-case Single and the coroutine-backed NFT lookup
     * succeed; if either fails, the zipped Single fails.
     */
    private fun fetchInventory(mode: GetAvatarInventoryDataUseCase.Mode): Single<Pair<GetAvatarInventoryDataUseCase.ClothingResponse, List<NftOutfitDisplayItem>>> {
        return getAvatarInventoryDataUseCase.execute(GetAvatarInventoryDataUseCase.Request(mode, currentFilter))
                .zipWith(rxSingle { getOwnedNftOutfitItems() })
    }

    /**
     * Wraps each owned outfit with the local user id, in the order the service returns them.
     */
    private suspend fun getOwnedNftOutfitItems(): List<NftOutfitDisplayItem> {
        val ownedOutfits = nftOutfitService.getOwnedOutfits()
        val localUserId = localUserService.getLocalUserId()
        return ownedOutfits.map {
            NftOutfitDisplayItem(it, localUserId)
        }
    }

    /**
     * Always throws IllegalAccessException; this presenter has to go through the setup path that
     * takes no equipped clothing.
     */
    override fun setupInventory(equippedClothing: Array<ClothingModel>) {
        throw IllegalAccessException("ClosetInventoryPresent has to be set up without any equipped clothing! Invoke the other setup method")
    }

    fun getFirstClothingItems(): List<ClothingModel> = emptyList()

    override fun getFirstCategory(): ClothingGroup = ClothingGroup.All

    /**
     * The selection is counted after the base handling has run.
     */
    override fun onItemSelected(item: ClothingModel, position: Int) {
        super.onItemSelected(item, position)

        changeCount++
    }

    fun onActiveColorChanged() {
        view?.showFilters()
    }

    fun onSkinCategoryChosen() {
        view?.hideFilters()
    }

    /**
     * Flips the flag, mirrors it in the view, swaps the request filter, then reloads. Starting
     * from off, one call sets IncludeStarred and fetches starred items; a second call goes back to
     * IncludeAll.
     */
    fun toggleStarredFilter() {
        isStarredFilterActive = !isStarredFilterActive

        view?.setStarredFilter(isStarredFilterActive)
        currentFilter = if (isStarredFilterActive) {
            InventoryFilter.IncludeStarred
        } else {
            InventoryFilter.IncludeAll
        }

        refreshData()
    }

    fun shouldShowRarity(): Boolean = true

    private fun refreshData() {
        if (inCloset) {
            refreshInventory(GetAvatarInventoryDataUseCase.Mode.CLOSET)
        } else {
            refreshInventory(GetAvatarInventoryDataUseCase.Mode.STYLE_EVENT)
        }
    }

    private fun refreshInventory(mode: GetAvatarInventoryDataUseCase.Mode) {
        fetchInventory(mode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { pair ->
                    val ownedClothing = pair.first.ownedClothing
                    // Replaces the whole cache with every group from the response, turning each
                    // array into a list for the later search filtering.
                    clothingCategoryToItemsMap = ownedClothing.toList()
                            .map { Pair(it.first, it.second.toList()) }
                            .toMap()

                    // Only the currently selected group is pushed to the view, and a group absent
                    // from the response shows an empty list.
                    val items = ownedClothing[currentlySelectedGroup] ?: emptyArray()

                    view?.setOwnedItems(items.asList())
                }
                .addTo(disposables)
    }

    override fun setOwnedItems(selectedGroupType: ClothingGroup) {
        // With no search text, or for Skin, the cached list is used unchanged. Otherwise the text
        // "hat" keeps items whose descriptor id or name contains "hat" in any case, "HAT"
        // included.
        val allItems = if (currentSearchText != null && selectedGroupType != ClothingGroup.Skin) {
            clothingCategoryToItemsMap[selectedGroupType]?.filter {
                it.descriptorId.contains(currentSearchText!!, true) || it.descriptor.name.contains(currentSearchText!!, true)
            } ?: emptyList()
        } else {
            clothingCategoryToItemsMap[selectedGroupType] ?: emptyList()
        }

        view?.setOwnedItems(allItems)
    }

    /**
     * Same filtering as setOwnedItems, but the result goes to the view's refreshOwnedItems instead
     * of setOwnedItems.
     */
    override fun refreshOwnedItemsForGroup(selectedGroupType: ClothingGroup) {
        val allItems = if (currentSearchText != null && selectedGroupType != ClothingGroup.Skin) {
            clothingCategoryToItemsMap[selectedGroupType]?.filter {
                it.descriptorId.contains(currentSearchText!!, true) || it.descriptor.name.contains(currentSearchText!!, true)
            } ?: emptyList()
        } else {
            clothingCategoryToItemsMap[selectedGroupType] ?: emptyList()
        }

        view?.refreshOwnedItems(allItems)
    }

    override fun getCategories(): List<Pair<Int, ClothingGroup>> = emptyList()
}

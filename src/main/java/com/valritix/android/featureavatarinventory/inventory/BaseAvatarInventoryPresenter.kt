/*
 * Drives an avatar inventory screen. Subclasses supply the category list and how owned items are
 * drawn, while this base class keeps the equipped outfit, asks the bridge to equip, unequip and
 * recolor items, and passes the results to the view and to an outfit listener. Call attachView and
 * setOutfitChangedListener, then onInventoryFetched, before any item, group or color callback,
 * because those callbacks read fields that start out unset. Each bridge result is observed on the
 * main thread, replaces currentlyEquippedClothing and is forwarded to the listener. Subscriptions
 * go into disposables, which detachView empties.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.hr.models.closet.AvatarZoom
import com.hr.models.inventory.ClothingGroup
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo

abstract class BaseAvatarInventoryPresenter : AvatarInventoryContract.Presenter {


    /**
     * Snapshot handed to equipItem. A true equip picks the bridge's equipItem and a false one
     * picks unequipItem, each given the item and the equipped array as it stood when the request
     * was built.
     */
    data class EquipRequest(
        val equip: Boolean,
        val item: ClothingModel,
        val currentEquipped: Array<ClothingModel>
    )

    /**
     * Result of zipping the two descriptor lookups for one group. clothingTypes decides which
     * equipped and owned items belong to the group, and colorStrings fills the color picker.
     */
    data class ClothingColorResponse(
        val clothingTypes: Array<ClothingType>,
        val colorStrings: Array<String>
    )

    private companion object {
        /**
         * Selecting either of these groups sets the avatar zoom to Hair in changeActiveColor.
         */
        private val groupThatShowHair = setOf(ClothingGroup.Hair, ClothingGroup.HairBack)
        /**
         * Selecting any of these groups sets the avatar zoom to Face in changeActiveColor.
         */
        private val groupThatShowFace = setOf(
            ClothingGroup.Eyes,
            ClothingGroup.Eyebrows,
            ClothingGroup.Nose,
            ClothingGroup.Mouth,
            ClothingGroup.Extras
        )

        private val typeToCategoriesMap = hashMapOf(
            ClothingType.ClothingType_Shirt to ClothingGroupType.ClothingGroupType_Top,
            ClothingType.ClothingType_Dress to ClothingGroupType.ClothingGroupType_FullBody,
            ClothingType.ClothingType_Pants to ClothingGroupType.ClothingGroupType_Bottom,
            ClothingType.ClothingType_Shorts to ClothingGroupType.ClothingGroupType_Bottom,
            ClothingType.ClothingType_Skirt to ClothingGroupType.ClothingGroupType_Bottom,
            ClothingType.ClothingType_Shoes to ClothingGroupType.ClothingGroupType_Shoe,
            ClothingType.ClothingType_Hat to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Bag to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Handbag to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Glasses to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Necklace to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Watch to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Earrings to ClothingGroupType.ClothingGroupType_Accessory,
            ClothingType.ClothingType_Gloves to ClothingGroupType.ClothingGroupType_Accessory,

            ClothingType.ClothingType_Eye to ClothingGroupType.ClothingGroupType_Eyes,
            ClothingType.ClothingType_Eyebrow to ClothingGroupType.ClothingGroupType_Eyebrows,
            ClothingType.ClothingType_FaceHair to ClothingGroupType.ClothingGroupType_Eyebrows,
            ClothingType.ClothingType_HairFront to ClothingGroupType.ClothingGroupType_Hair,
            ClothingType.ClothingType_HairBack to ClothingGroupType.ClothingGroupType_HairBack,
            ClothingType.ClothingType_Nose to ClothingGroupType.ClothingGroupType_Nose,
            ClothingType.ClothingType_Mouth to ClothingGroupType.ClothingGroupType_Mouth,
            ClothingType.ClothingType_Freckle to ClothingGroupType.ClothingGroupType_Extras,
            ClothingType.ClothingType_Mole to ClothingGroupType.ClothingGroupType_Extras,
            ClothingType.ClothingType_Blush to ClothingGroupType.ClothingGroupType_Extras
        )

        private val allClothingTypes = hashSetOf(
            ClothingType.ClothingType_Shirt,
            ClothingType.ClothingType_Dress,
            ClothingType.ClothingType_Pants,
            ClothingType.ClothingType_Shorts,
            ClothingType.ClothingType_Skirt,
            ClothingType.ClothingType_Shoes,
            ClothingType.ClothingType_Hat,
            ClothingType.ClothingType_Bag,
            ClothingType.ClothingType_Handbag,
            ClothingType.ClothingType_Glasses,
            ClothingType.ClothingType_Necklace,
            ClothingType.ClothingType_Watch,
            ClothingType.ClothingType_Earrings,
            ClothingType.ClothingType_Gloves
        )
    }

    /**
     * Set only through attachView and detachView. Most calls use ?., so results that arrive after
     * detach skip view updates. The Skin branch and onSkinColorChanged use !! and so need an
     * attached view.
     */
    protected var view: AvatarInventoryContract.View? = null
        private set
    /**
     * detachView clears this and then swaps in a new instance, so later subscriptions go into a
     * fresh container.
     */
    protected var disposables = CompositeDisposable()
        private set

    /**
     * Assigned in onInventoryFetched. The lists hold the same ClothingModel objects whose
     * activePalette changeActiveColor and onColorSelectedListener change in place.
     */
    protected lateinit var clothingCategoryToItemsMap: Map<ClothingGroup, List<ClothingModel>>
    /**
     * Starts empty and is replaced as a whole by each array the bridge returns, never edited by
     * index, except that onSkinColorChanged changes palettes on its elements.
     */
    protected var currentlyEquippedClothing: Array<ClothingModel> = emptyArray()
    /**
     * Written at fetch time and again on every group selection.
     */
    protected lateinit var currentlySelectedGroup: ClothingGroup
    private lateinit var originallyEquippedClothing: Array<ClothingModel>
    /**
     * Set by setOutfitChangedListener. Group, item and color callbacks call it without checking,
     * so it must be set before any of them run.
     */
    internal lateinit var outfitChangedListener: OutfitChangedListener

    /**
     * Only the second element of each pair is used here, to build the category list given to
     * setupInventoryView.
     */
    protected abstract fun getCategories(): List<Pair<Int, ClothingGroup>>
    /**
     * Used twice during setup: as the view's default category and as the initial
     * currentlySelectedGroup.
     */
    protected abstract fun getFirstCategory(): ClothingGroup

    override fun attachView(view: AvatarInventoryContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
        disposables.clear()
        disposables = CompositeDisposable()
    }

    /**
     * Emits only after both bridge Singles succeed. If either fails, the zip fails, and the
     * caller's error callback just prints the stack trace.
     */
    private fun getColorsAndClothingTypesForGroup(group: ClothingGroup): Single<ClothingColorResponse> {
        return Singles.zip(
            BridgeModule.descriptorBridge().clothingTypesForClothingGroup(group),
            BridgeModule.descriptorBridge().colorsForClothingGroupType(group.toBridge()),
            ::ClothingColorResponse
        )
    }

    /**
     * A null response, passed for the All group, skips all color handling but still refreshes
     * owned items and the zoom. With colors present, the palette of the first equipped item whose
     * type is in the group becomes the picker selection and is copied onto every owned item of
     * those types. An empty color list hides the picker.
     */
    private fun changeActiveColor(group: ClothingGroup, activeColorResponse: ClothingColorResponse?) {
        if (activeColorResponse != null) {
            if (activeColorResponse.colorStrings.isNotEmpty()) {
                val colors = mutableListOf<String>()
                if (group == ClothingGroup.Mouth) {
                    // Mouth colors get an extra entry at the front
                    colors.add("CCCADC")
                }
                // For Mouth the picker list is one entry longer than colorStrings, so picker
                // positions are palette indexes plus one.
                colors.addAll(activeColorResponse.colorStrings)
                view?.showColorPicker(colors.toTypedArray())
                // firstOrNull means only one equipped item sets the selection, even if several
                // equipped items match the group's types.
                val equippedItem = currentlyEquippedClothing.firstOrNull {
                    activeColorResponse.clothingTypes.contains(it.descriptor.type)
                }
                val index: Int? = equippedItem?.activePalette
                // orEmpty keeps a group that has no entry in the owned map from throwing. Such a
                // group just copies no palettes.
                val items = clothingCategoryToItemsMap[group].orEmpty()
                // A palette of -1, or no matching equipped item, leaves the picker shown with
                // nothing selected and owned items untouched. Example: a Mouth item with palette 2
                // selects picker position 3.
                if (index != null && index != -1) {
                    view?.setActiveColorInColorPicked(if (group == ClothingGroup.Mouth) index + 1 else index)
                    items.forEach {
                        if (activeColorResponse.clothingTypes.contains(it.descriptor.type))
                            it.activePalette = index
                    }
                }
            } else {
                view?.hideColorPicker()
            }
        }
        // Runs after palettes are copied, so the subclass draws owned items with the updated
        // colors.
        setOwnedItems(group)
        // Checked in order: Skin, then the hair set, then the face set. Groups in none of them,
        // such as All, get Default.
        val zoom = when {
            group == ClothingGroup.Skin -> AvatarZoom.Skin
            groupThatShowHair.contains(group) -> AvatarZoom.Hair
            groupThatShowFace.contains(group) -> AvatarZoom.Face
            else -> {
                AvatarZoom.Default
            }
        }
        // The second argument is the animation flag. It is false only for HairBack.
        outfitChangedListener.changeAvatarPosition(
            currentlyEquippedClothing,
            group != ClothingGroup.HairBack,
            zoom
        )
    }

    protected abstract fun setOwnedItems(group: ClothingGroup)

    override fun setOutfitChangedListener(outfitChangedListener: OutfitChangedListener) {
        this.outfitChangedListener = outfitChangedListener
    }

    /**
     * Subclasses call this once the inventory has loaded. The owned arrays become lists, and the
     * original and current equipped fields both point to the same array passed in.
     */
    protected fun onInventoryFetched(
        equippedClothing: Array<ClothingModel>,
        ownedClothing: Map<ClothingGroup, Array<ClothingModel>>,
        skinColorStrings: Array<String>
    ) {
        clothingCategoryToItemsMap = ownedClothing.mapValues { it.value.toList() }
        originallyEquippedClothing = equippedClothing
        currentlyEquippedClothing = equippedClothing

        val categories = getCategories()
        val categoryIconResources = categories.map { it.second }


        view?.setupInventoryView(
            currentlyEquippedClothing,
            skinColorStrings,
            categoryIconResources,
            showRarity = false,
            clothingGroupDefaultIndex = getFirstCategory(),
            listener = this
        )

        // Assigned after setupInventoryView. The picker stays hidden until a group is selected,
        // because colors are loaded per group.
        currentlySelectedGroup = getFirstCategory()
        view?.hideColorPicker()
    }

    /**
     * The bridge returns the new equipped array, which then replaces the current state, is sent to
     * the listener with the list position, refreshes the view and shows the item's name. On
     * failure only the stack trace is printed and the state is unchanged.
     */
    override fun onItemSelected(item: ClothingModel, position: Int) {
        equipItem(EquipRequest(true, item, currentlyEquippedClothing))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentlyEquippedClothing = it
                outfitChangedListener.onOutfitChanged(currentlyEquippedClothing, position)
                view?.refreshEquippedClothing(currentlyEquippedClothing)
                view?.showItemName(item.descriptor.name)
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)

    }

    /**
     * Returns the bridge's Single directly, so callers choose the scheduler and subscription. The
     * return type is inferred from both branches.
     */
    private fun equipItem(equipRequest: EquipRequest) = if (equipRequest.equip) {
        BridgeModule.localUserBridge().equipItem(equipRequest.item, equipRequest.currentEquipped)
    } else {
        BridgeModule.localUserBridge()
            .unequipItem(equipRequest.item, equipRequest.currentEquipped)
    }


    /**
     * Same flow as selection but with an unequip request. No item name is shown afterwards.
     */
    override fun onItemDeselected(item: ClothingModel, position: Int) {
        equipItem(EquipRequest(false, item, currentlyEquippedClothing))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentlyEquippedClothing = it
                outfitChangedListener.onOutfitChanged(currentlyEquippedClothing, position)
                view?.refreshEquippedClothing(currentlyEquippedClothing)
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)
    }

    /**
     * The selected group is recorded before branching. Saved and NFT outfits skip color handling.
     * Every other group first hides both outfit panels.
     */
    override fun onClothingGroupSelected(clothingGroupType: ClothingGroup) {
        currentlySelectedGroup = clothingGroupType
        when (clothingGroupType) {
            ClothingGroup.SavedOutfits ->
                showSavedOutfits()
            ClothingGroup.NftOutfits -> {
                showNftOutfits()
            }
            else -> {
                view?.hideSavedOutfits()
                view?.hideNftOutfits()
                // Skin needs no bridge lookup. Swatches come from the equipped clothing, and the
                // avatar zooms to Skin with animation.
                if (clothingGroupType == ClothingGroup.Skin) {
                    view!!.hideColorPicker()
                    view!!.showSkinColors(currentlyEquippedClothing)
                    outfitChangedListener.changeAvatarPosition(
                        currentlyEquippedClothing,
                        true,
                        AvatarZoom.Skin
                    )
                } else if (clothingGroupType == ClothingGroup.All) {
                    // All has no color palette, so filters are shown and changeActiveColor gets
                    // null, which still refreshes owned items and resets the zoom.
                    view?.hideColorPicker()
                    view?.showFilters()
                    changeActiveColor(clothingGroupType, null)
                } else {
                    // Other groups load their types and colors asynchronously. Picker and zoom
                    // update only once both lookups arrive.
                    getColorsAndClothingTypesForGroup(clothingGroupType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            changeActiveColor(clothingGroupType, it)
                        }, {
                            it.printStackTrace()
                        })
                        .addTo(disposables)
                }
            }
        }
    }

    /**
     * Hides the picker, filters and NFT panel before showing saved outfits, and resets the zoom to
     * Default with animation.
     */
    private fun showSavedOutfits() {
        view?.hideColorPicker()
        view?.hideFilters()
        view?.hideNftOutfits()
        view?.showSavedOutfits()
        outfitChangedListener.changeAvatarPosition(
            currentlyEquippedClothing,
            animated = true,
            zoom = AvatarZoom.Default
        )
    }

    /**
     * Hides the other panels and resets the zoom. No NFT panel is shown from this method.
     */
    private fun showNftOutfits() {
        view?.hideColorPicker()
        view?.hideFilters()
        view?.hideSavedOutfits()
        outfitChangedListener.changeAvatarPosition(
            currentlyEquippedClothing,
            animated = true,
            zoom = AvatarZoom.Default
        )
    }

    /**
     * Undoes the Mouth shift made in changeActiveColor. Picker position 3 becomes palette 2, and
     * position 0, the extra front entry, becomes -1.
     */
    override fun onColorSelectedListener(index: Int, selectedGroupType: ClothingGroup) {
        val colorIndex = if (selectedGroupType == ClothingGroup.Mouth) {
            index - 1
        } else {
            index
        }
        BridgeModule.descriptorBridge().clothingTypesForClothingGroup(selectedGroupType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ clothingTypes ->
                clothingCategoryToItemsMap[selectedGroupType]!!.forEach {
                    // Only owned items whose type belongs to the group are recolored. The !! above
                    // requires the group to be a key of the owned map.
                    if (clothingTypes.contains(it.descriptor.type))
                        it.activePalette = colorIndex
                }
                // Owned items are redrawn before the bridge call, so the new color shows before
                // the equipped outfit comes back.
                refreshOwnedItemsForGroup(selectedGroupType)

                // Nested call that sends the palette for the group to the bridge. The array it
                // returns replaces the equipped state and goes to the listener without a position.
                BridgeModule.localUserBridge().setActivePalette(colorIndex, selectedGroupType, currentlyEquippedClothing)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        currentlyEquippedClothing = it
                        outfitChangedListener.onOutfitChanged(currentlyEquippedClothing)
                    }, {
                        it.printStackTrace()
                    })
                    .addTo(disposables)
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)
    }

    protected abstract fun refreshOwnedItemsForGroup(group: ClothingGroup)

    /**
     * Runs synchronously with no bridge call. The index is used unshifted and written in place
     * onto every equipped Body item, then the view and listener get the same array.
     */
    override fun onSkinColorChanged(index: Int) {
        currentlyEquippedClothing.forEach {
            if (it.descriptor.type == ClothingType.ClothingType_Body) {
                it.activePalette = index
            }
        }
        view!!.refreshEquippedClothing(currentlyEquippedClothing)
        outfitChangedListener.onOutfitChanged(currentlyEquippedClothing)
    }

}

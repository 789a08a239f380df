/*
 * A FrameLayout that shows an avatar's clothing inventory as a four-column grid, switching one
 * RecyclerView between a skin-color adapter and an owned-items adapter. setupInventoryForCreator
 * injects dependencies, attaches the presenter and hands it the equipped clothing.
 * setupInventoryView, from the view contract, initializes the lateinit adapters, listener and
 * layout manager, so most other view methods need it to have run first. Taps, long presses and
 * color picks go out to the AvatarInventoryListener, while the presenter pushes owned and equipped
 * clothing back in. The presenter is detached when the view leaves the window or clear is called.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.AvatarInventoryViewBinding
import com.valritix.android.featureavatarinventory.di.AvatarInventoryFeatureComponent
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup

import javax.inject.Inject

class AvatarInventoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), ColorPickerLayout.OnColorSelectedListener, AvatarInventoryContract.View {

    /**
     * onItemLongPress reads this: Creator opens nothing, while Closet and StyleChallengePicker
     * open the item details dialog.
     */
    enum class Mode {
        Creator,
        Closet,
        StyleChallengePicker
    }

    /**
     * Stays null until setupInventoryForCreator runs, so the null-aware calls in
     * onDetachedFromWindow and setOutfitChangedListener do nothing before then.
     */
    private var presenter: AvatarInventoryContract.Presenter? = null

    @Inject
    lateinit var creatorPresenter: AvatarInventoryContract.Presenter

    /**
     * Inflated with attachToRoot false, so init adds the root itself.
     */
    private val binding = AvatarInventoryViewBinding.inflate(layoutInflater, this, false)

    private lateinit var itemAdapterAvatar: AvatarInventoryAdapter
    private lateinit var colorAdapterAvatar: AvatarInventoryColorAdapter
    /**
     * These are set in setupInventoryView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var equippedItems: Array<ClothingModel>
    private lateinit var avatarInventoryListener: AvatarInventoryListener
    private lateinit var skinColors: Array<String>
    private lateinit var currentSelectedGroupType: ClothingGroup

    @Inject
    lateinit var gameBridge: GameBridge

    private var mode: Mode? = null

    /**
     * Built in setupAdapters. The refresh methods read the visible item range from it.
     */
    private lateinit var layoutManager: GridLayoutManager

    init {
        addView(binding.root)
    }

    fun setupInventoryForCreator(equippedClothing: Array<ClothingModel>) {
        mode = Mode.Creator

        // Injection has to come before creatorPresenter is read on the next lines.
        AvatarInventoryFeatureComponent.get()
                .commonFeatureScreenComponent()
                .inject(this)

        presenter = creatorPresenter
        creatorPresenter.attachView(this)
        creatorPresenter.setupInventory(equippedClothing)

        // Filters start hidden in creator mode, and showFilters can reveal them again.
        binding.inventoryFiltersView.root.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        presenter?.detachView()
        super.onDetachedFromWindow()
    }

    override fun setupInventoryView(equippedClothing: Array<ClothingModel>,
                                    skinColors: Array<String>,
                                    clothingGroupTypes: List<ClothingGroup>,
                                    canEquip: Boolean,
                                    firstCategory: ClothingGroup,
                                    listenerAvatar: AvatarInventoryListener
    ) {
        equippedItems = equippedClothing
        avatarInventoryListener = listenerAvatar
        this.skinColors = skinColors

        binding.inventoryCategoryView.clear()
        binding.inventoryCategoryView.setClothingGroupTypes(clothingGroupTypes, firstCategory)
        // Records the group so later color picks apply to it, informs the listener, then
        // highlights the group in the category bar.
        binding.inventoryCategoryView.setOnClothingGroupTypeSelectedListener({
            currentSelectedGroupType = it
            avatarInventoryListener.onClothingGroupSelected(it)
            binding.inventoryCategoryView.setSelectedClothingGroupType(it)
        })

        // setupAdapters reads equippedItems, skinColors and avatarInventoryListener, so the
        // assignments above must come first.
        setupAdapters(canEquip)

        // Color picks target this group until the user selects another category.
        currentSelectedGroupType = firstCategory
        binding.inventoryColorPicker.setOnColorSelectedListener(this)
        // The grid starts on skin colors. setOwnedItems later swaps in the item adapter.
        selectColorAdapter()
    }

    fun clear() {
        // isInitialized guards let clear run before any setup without throwing.
        if (::creatorPresenter.isInitialized) creatorPresenter.detachView()

        binding.inventoryCategoryView.clear()
        if (::itemAdapterAvatar.isInitialized) itemAdapterAvatar.setOwnedItems(emptyList())
    }

    fun setOutfitChangedListener(outfitChangedListener: OutfitChangedListener) {
        presenter?.setOutfitChangedListener(outfitChangedListener)
    }

    private fun setupAdapters(canEquip: Boolean) {
        // The flag in the click callback is the item's current state. Tapping an already selected
        // item reports a deselect, and tapping any other item reports a select.
        itemAdapterAvatar = AvatarInventoryAdapter(
                equippedItems,
                canEquip,
                { model, selected, position ->
                    if (selected) {
                        avatarInventoryListener.onItemDeselected(model, position)
                    } else {
                        avatarInventoryListener.onItemSelected(model, position)
                    }
                },
                { model ->
                    onItemLongPress(model)
                }
        )

        // Colors arrive as hex without a leading '#'. For example, "FFCC99" is parsed as
        // "#FFCC99", and a malformed string makes parseColor throw IllegalArgumentException.
        val skinColorInts = IntArray(skinColors.size) { index -> Color.parseColor("#${skinColors[index]}") }
        colorAdapterAvatar = AvatarInventoryColorAdapter(
                skinColorInts,
                equippedItems,
                {
                    avatarInventoryListener.onSkinColorChanged(it)
                })

        // Four vertical columns. hideNftOutfits sets spanCount back to the same 4.
        layoutManager = ScrollControlGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        binding.inventoryRecyclerView.layoutManager = layoutManager
    }

    private fun onItemLongPress(item: ClothingModel) {
        // Item details are only offered outside of the avatar creator
        if (mode == Mode.Closet || mode == Mode.StyleChallengePicker) {
            // The model is converted to a shoppable game item, which is what the dialog takes.
            GameItemDialog.show(requireActivityFragmentManager, item.toClothing().toShoppableGameItem(), true, false, true)
        }
    }

    private fun selectColorAdapter() {
        binding.inventoryRecyclerView.adapter = colorAdapterAvatar
    }

    override fun setActiveColorInColorPicked(index: Int) {
        // The call is ignored while the picker is hidden.
        if (binding.inventoryColorPicker.visibility == View.GONE) {
            return
        }
        binding.inventoryColorPicker.selectItem(index)
    }

    override fun refreshOwnedItems(ownedClothing: List<ClothingModel>) {
        // findFirstVisibleItemPosition and findLastVisibleItemPosition return
        // RecyclerView.NO_POSITION (-1) when no item is laid out.
        itemAdapterAvatar.refreshOwnedItems(ownedClothing, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
    }

    override fun setOwnedItems(ownedClothing: List<ClothingModel>) {
        // Switches away from the color grid only when another adapter is showing, so repeated
        // calls keep the current adapter.
        if (binding.inventoryRecyclerView.adapter != itemAdapterAvatar) {
            binding.inventoryRecyclerView.adapter = itemAdapterAvatar
        }
        itemAdapterAvatar.setOwnedItems(ownedClothing)
    }

    override fun refreshEquippedClothing(equippedClothing: Array<ClothingModel>) {
        // Returns quietly if this runs before setupInventoryView has built the adapters.
        if (!::itemAdapterAvatar.isInitialized) return

        equippedItems = equippedClothing
        // Only the adapter currently on screen gets the new equipped items. The field is updated
        // either way, for later use.
        if(binding.inventoryRecyclerView.adapter == itemAdapterAvatar) {
            itemAdapterAvatar.refreshEquippedItems(equippedItems, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        } else {
            colorAdapterAvatar.refreshEquippedItems(equippedItems, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }
    }

    override fun hideColorPicker() {
        binding.inventoryColorPicker.visibility = View.GONE
    }

    override fun showColorPicker(colorStrings: Array<String>) {
        binding.inventoryColorPicker.clear()
        binding.inventoryColorPicker.visibility = View.VISIBLE
        // Iterates backwards, so the last string is added first. For ["A","B","C"] the picker
        // receives C, then B, then A, and it is then scrolled back to its start.
        for (i in colorStrings.lastIndex downTo 0) {
            binding.inventoryColorPicker.addColor(Color.parseColor("#${colorStrings[i]}"))
        }
        binding.inventoryColorPicker.scrollTo(0, 0)
    }

    override fun onColorSelected(color: Int, index: Int) {
        // The picked index is unused here. The color is applied to the category last chosen, or to
        // firstCategory if none was chosen yet.
        avatarInventoryListener.onColorSelectedListener(color, currentSelectedGroupType)
    }

    override fun showSkinColors(equippedClothing: Array<ClothingModel>) {
        // Switches the shared grid back to skin colors.
        binding.inventoryRecyclerView.adapter = colorAdapterAvatar
    }

    override fun showItemName(name: String) {
        with(binding.inventoryItemName) {
            // Cancelling the running animation and zeroing alpha lets a new name always fade in
            // from invisible. It fades in over 500 ms, waits 2000 ms, then fades out over 500 ms.
            animate().cancel()
            alpha = 0f
            text = name
            animate().alpha(1f).setDuration(500).withEndAction({
                postDelayed({
                    // Skip the fade out if another name has been shown meanwhile
                    if (text != name) return@postDelayed
                    animate().alpha(0f).setDuration(500)
                }, 2000)
            })
        }
    }

    override fun showFilters() {
        binding.inventoryFiltersView.root.visibility = View.VISIBLE
    }

    override fun hideFilters() {
        binding.inventoryFiltersView.root.visibility = View.GONE
    }

    override fun setStarredFilter(isStarred: Boolean) {
        binding.inventoryFiltersView.inventoryStarredFilterView.setActive(isStarred)
    }

    override fun showSavedOutfits() {
        // The keyboard is dismissed before the saved outfits panel appears.
        hideKeyboard()
        binding.savedOutfitsView.visibility = View.VISIBLE
    }

    override fun hideSavedOutfits() {
        binding.savedOutfitsView.visibility = View.GONE
    }

    override fun hideNftOutfits() {
        // Restores the four-column grid set up in setupAdapters.
        layoutManager.spanCount = 4
    }
}

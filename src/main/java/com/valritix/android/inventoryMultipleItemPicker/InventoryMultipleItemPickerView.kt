/*
 * Shows a user's owned items in four grid lists (clothing, furniture, emotes and pets), one
 * visible at a time and chosen by a tab bar. States come in from the shared picker view model in
 * UserGrabModule and go to renderState. renderState shows the active tab's list and hands that
 * tab's items to its adapter. Tab changes, item taps and the item limit go the other way, to the
 * view model, through the viewModel helper. The lists and the tab listener are set up in
 * onAttachedToWindow, and that code is written so that running it on every attach stays harmless.
 */
package com.valritix.android.inventoryMultipleItemPicker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.databinding.InventoryItemPickerViewBinding
import com.valritix.android.usergrab.UserGrabModule
import com.hr.inventoryItemPicker.UserGrabInventoryItemPickerViewModel
import com.hr.sellItems.DisplayOwnedItem
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class InventoryMultipleItemPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ParentScoped {

    init {
        // State collection starts when the view is built, but is skipped in edit mode, where the
        // layout preview has no module to read from.
        doNotInEditMode {
            UserGrabModule.inventoryItemPickerViewModel.collectStatesOn(this@InventoryMultipleItemPickerView) { _, state ->
                renderState(
                    state
                )
            }
        }
    }

    /**
     * The binding is made on first use from this layout's own children, so the picker layout's
     * views must already be inside it by then.
     */
    private val binding by lazy { InventoryItemPickerViewBinding.bind(this) }

    /**
     * Each adapter sends taps to onItemSelected and also gives the span sizes and margins used by
     * its grid below.
     */
    private val clothingAdapter by lazy { InventoryMultipleItemPickerAdapter { onItemSelected(it) } }
    private val furnitureAdapter by lazy { InventoryMultipleItemPickerAdapter { onItemSelected(it) } }
    private val emotesAdapter by lazy { InventoryMultipleItemPickerAdapter { onItemSelected(it) } }
    private val petsAdapter by lazy { InventoryMultipleItemPickerAdapter { onItemSelected(it) } }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The grid has four columns and asks the adapter for each item's span. An item with span 4
        // fills a whole row, while span 1 takes a quarter of it.
        binding.clothing.layoutManager = GridLayoutManager(context, 4).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return clothingAdapter.getSpanSize(i)
                }
            }
        }
        binding.clothing.adapter = clothingAdapter
        // addItemDecoration appends to the list and this runs on every attach, so a decorator is
        // only added while the list has none yet.
        if (binding.clothing.itemDecorationCount == 0) binding.clothing.addItemDecoration(createItemDecoratorForAdapter(clothingAdapter))
        // The furniture, emotes and pets lists repeat the clothing setup, each with its own
        // adapter.
        binding.furniture.layoutManager = GridLayoutManager(context, 4).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return furnitureAdapter.getSpanSize(i)
                }
            }
        }
        binding.furniture.adapter = furnitureAdapter
        if (binding.furniture.itemDecorationCount == 0) binding.furniture.addItemDecoration(createItemDecoratorForAdapter(furnitureAdapter))

        binding.emotes.layoutManager = GridLayoutManager(context, 4).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return emotesAdapter.getSpanSize(i)
                }
            }
        }
        binding.emotes.adapter = emotesAdapter
        if (binding.emotes.itemDecorationCount == 0) binding.emotes.addItemDecoration(createItemDecoratorForAdapter(emotesAdapter))

        binding.pets.layoutManager = GridLayoutManager(context, 4).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return petsAdapter.getSpanSize(i)
                }
            }
        }
        binding.pets.adapter = petsAdapter
        if (binding.pets.itemDecorationCount == 0) binding.pets.addItemDecoration(createItemDecoratorForAdapter(petsAdapter))
        // The listener is also added on each attach, so the one added on an earlier attach is
        // cleared first and one tab change calls selectTab once.
        binding.inventoryPickerTabLayout.clearOnTabSelectedListeners()
        binding.inventoryPickerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions are mapped to tabs in this fixed order, so it must match the order of
                // tabs in the layout. A position above 3 does nothing.
                when (tab.position) {
                    0 -> selectTab(UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.CLOTHING)
                    1 -> selectTab(UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.FURNITURE)
                    2 -> selectTab(UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.EMOTES)
                    3 -> selectTab(UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.PETS)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Each item's offsets come from the adapter's margin for its position. When the adapter gives
     * null, the offsets stay at the zero that RecyclerView sets before it asks.
     */
    private fun createItemDecoratorForAdapter(adapter: InventoryMultipleItemPickerAdapter): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // adapterPosition is NO_POSITION while the item is being removed or the adapter
                // has pending changes. In that case the old position is used so the margin does
                // not jump during the animation.
                var position = parent.getChildViewHolder(view).adapterPosition

                // Use the old position when the adapter position is unavailable
                if (position == RecyclerView.NO_POSITION) {
                    position = parent.getChildViewHolder(view).oldPosition
                }

                // If neither position is known, the offsets are left at zero.
                if (position != RecyclerView.NO_POSITION) {
                    val itemMargin = adapter.getItemSideMargin(position)
                    itemMargin?.let { margin ->
                        outRect.left = margin.left
                        outRect.right = margin.right
                        outRect.top = margin.top
                        outRect.bottom = margin.bottom
                    }
                }
            }
        }
    }

    /**
     * Only the view model is told here. The visible list changes once the new state comes back
     * through renderState.
     */
    private fun selectTab(tab: UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab) {
        viewModel {
            it.selectTab(tab)
        }
    }

    /**
     * Only the active tab's list is submitted, so the hidden lists keep whatever they were last
     * given until their tab is selected again.
     */
    internal fun renderState(state: UserGrabInventoryItemPickerViewModel.State) {
        when (state.activeTab) {
            UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.CLOTHING -> {
                binding.clothing.visibility = VISIBLE
                binding.furniture.visibility = GONE
                binding.emotes.visibility = GONE
                binding.pets.visibility = GONE
                clothingAdapter.submitList(state.clothingDisplayItems)
            }

            UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.FURNITURE -> {
                binding.clothing.visibility = GONE
                binding.furniture.visibility = VISIBLE
                binding.emotes.visibility = GONE
                binding.pets.visibility = GONE
                furnitureAdapter.submitList(state.furnitureDisplayItems)
            }

            UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.EMOTES -> {
                binding.clothing.visibility = GONE
                binding.furniture.visibility = GONE
                binding.emotes.visibility = VISIBLE
                binding.pets.visibility = GONE
                emotesAdapter.submitList(state.emoteDisplayItems)
            }

            UserGrabInventoryItemPickerViewModel.State.InventoryPickerTab.PETS -> {
                binding.clothing.visibility = GONE
                binding.furniture.visibility = GONE
                binding.emotes.visibility = GONE
                binding.pets.visibility = VISIBLE
                petsAdapter.submitList(state.petDisplayItems)
            }

            else -> {}
        }
    }

    /**
     * The keyboard is hidden before the item goes to the view model.
     */
    internal fun onItemSelected(item: DisplayOwnedItem) {
        hideKeyboard()
        viewModel {
            it.itemSelected(item)
        }
    }

    /**
     * Each outgoing call to the view model in this class goes through onReadyFor for this view,
     * and the block runs with the view model it supplies.
     */
    private fun viewModel(block: (UserGrabInventoryItemPickerViewModel) -> Unit) {
        UserGrabModule.inventoryItemPickerViewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Lets the host set how many items can be picked. The number is passed to the view model as it
     * is.
     */
    fun setMaxItemCount(allowedItemCount: Int) {
        viewModel {
            it.setMaxItemCount(allowedItemCount)
        }
    }
}

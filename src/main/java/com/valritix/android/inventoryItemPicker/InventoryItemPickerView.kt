/*
 * Shows owned inventory items in three grids (clothing, furniture and emotes), with one grid
 * visible at a time and a tab strip to choose between them. States from the view model in
 * InventoryItemPickerModule go to renderState, which shows the active tab's grid and gives that
 * tab's list to its adapter. Tab choices, item taps and the item limit go back to the view model
 * through viewModel. Grids, decorations and the tab listener are set up on the first attach, while
 * state collection is registered in init.
 */
package com.valritix.android.inventoryItemPicker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.google.android.material.tabs.TabLayout
import com.valritix.android.R
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.hideKeyboard
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel.State
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel.State.InventoryPickerTab.CLOTHING
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel.State.InventoryPickerTab.EMOTES
import com.hr.inventoryItemPicker.InventoryItemPickerViewModel.State.InventoryPickerTab.FURNITURE
import com.hr.sellItems.DisplayOwnedItem
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class InventoryItemPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    ParentScoped {

    /**
     * All three adapters are lazy and share onItemSelected, so a tap in any grid takes the same
     * path to the view model.
     */
    private val clothingAdapter: InventoryItemPickerAdapter by lazy { InventoryItemPickerAdapter { onItemSelected(it) } }
    private val furnitureAdapter: InventoryItemPickerAdapter by lazy { InventoryItemPickerAdapter { onItemSelected(it) } }
    private val emotesAdapter: InventoryItemPickerAdapter by lazy { InventoryItemPickerAdapter { onItemSelected(it) } }

    /**
     * Each read calls findViewById again and caches nothing, so these work only once the child
     * views exist in this layout.
     */
    private val clothing: RecyclerView get() = findViewById(R.id.clothing)
    private val furniture: RecyclerView get() = findViewById(R.id.furniture)
    private val emotes: RecyclerView get() = findViewById(R.id.emotes)
    private val inventoryPickerTabLayout: TabLayout get() = findViewById(R.id.inventoryPickerTabLayout)

    /**
     * Guards onAttachedToWindow so setup runs once for the life of this view.
     */
    private var viewsSetUp = false

    init {
        doNotInEditMode {
            // Each collected state is passed to renderState. This is skipped in edit mode, so
            // layout previews need no view model.
            InventoryItemPickerModule.inventoryItemPickerViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        }
    }

    /**
     * Adapters, decorations and the tab listener are added on the first attach only. A view
     * detached and reattached keeps its single decoration and listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewsSetUp) return
        viewsSetUp = true

        // Three columns, with each position's span taken from the adapter. An item with span 3
        // fills a row, and one with span 1 takes a third of it.
        clothing.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return clothingAdapter.getSpanSize(position)
                }

            }
        }
        clothing.adapter = clothingAdapter
        clothing.addItemDecoration(createItemDecoratorForAdapter(clothingAdapter))
        furniture.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return furnitureAdapter.getSpanSize(position)
                }

            }
        }
        furniture.adapter = furnitureAdapter
        furniture.addItemDecoration(createItemDecoratorForAdapter(furnitureAdapter))

        emotes.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return emotesAdapter.getSpanSize(position)
                }

            }
        }
        emotes.adapter = emotesAdapter
        emotes.addItemDecoration(createItemDecoratorForAdapter(emotesAdapter))

        inventoryPickerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                //Do nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //Do nothing
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab indices map by order to CLOTHING, FURNITURE and EMOTES, and any other index
                // is ignored. This only asks the view model to switch. The visible grid changes
                // when the resulting state reaches renderState.
                when (tab.position) {
                    0 -> selectTab(CLOTHING)

                    1 -> selectTab(FURNITURE)

                    2 -> selectTab(EMOTES)
                }
            }
        })
    }

    private fun createItemDecoratorForAdapter(adapter: InventoryItemPickerAdapter) = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // This position picks which margin the adapter returns for this child.
            var itemPosition = parent.getChildViewHolder(view).adapterPosition

            // Item being removed or animated: fall back to its previous position
            if (itemPosition == NO_POSITION) {
                itemPosition = parent.getChildViewHolder(view).oldPosition
            }

            // If both positions are NO_POSITION, or the adapter returns no margin, outRect is left
            // as received.
            if (itemPosition != NO_POSITION) {
                val margin = adapter.getItemSideMargin(itemPosition)
                if (margin != null) {
                    outRect.left = margin.left
                    outRect.right = margin.right
                    outRect.top = margin.top
                    outRect.bottom = margin.bottom
                }
            }
        }
    }

    private fun selectTab(tab: State.InventoryPickerTab) {
        // Passed through viewModel, so the call runs on the view model from
        // InventoryItemPickerModule.
        viewModel { selectTab(tab) }
    }

    @VisibleForTesting
    internal fun renderState(state: State) {
        // Only the active tab's list is submitted. The hidden adapters keep their last list until
        // their tab becomes active again.
        when (state.activeTab) {
            CLOTHING ->  {
                clothing.visibility = View.VISIBLE
                furniture.visibility = View.GONE
                emotes.visibility = View.GONE
                clothingAdapter.submitList(state.clothingDisplayItems)
            }

            FURNITURE -> {
                clothing.visibility = View.GONE
                furniture.visibility = View.VISIBLE
                emotes.visibility = View.GONE
                furnitureAdapter.submitList(state.furnitureDisplayItems)
            }

            EMOTES -> {
                clothing.visibility = View.GONE
                furniture.visibility = View.GONE
                emotes.visibility = View.VISIBLE
                emotesAdapter.submitList(state.emoteDisplayItems)
            }
        }
    }

    @VisibleForTesting
    internal fun onItemSelected(item: DisplayOwnedItem) {
        // The keyboard is hidden before the selection is reported.
        hideKeyboard()
        viewModel { itemSelected(item) }
    }

    /**
     * Shared route for every call into the view model. The block runs with the view model as
     * receiver via onReadyFor with this view.
     */
    private fun viewModel(block: InventoryItemPickerViewModel.() -> Unit) = InventoryItemPickerModule.inventoryItemPickerViewModel.onReadyFor(this) { it.block() }

    /**
     * Forwards the limit to the view model. The view itself does not use allowedItemCount.
     */
    fun setMaxItemCount(allowedItemCount: Int) {
        viewModel { setMaxItemCount(allowedItemCount) }
    }
}

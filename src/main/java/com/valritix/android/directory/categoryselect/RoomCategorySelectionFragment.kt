/*
 * Shows room categories in a two-column grid, lets the user pick a subcategory and returns the
 * choice to the caller through the fragment result API. In onCreate, the view model from
 * RoomCategoriesModule is initialised with the subcategory from the arguments. Each state it emits
 * is rendered into the adapter. Item taps and the back button go to the view model through the
 * viewModel helper. When a state sets shouldGoBack, the selected item is posted as a result and
 * the router pops this screen, so callers pair buildArgs with onNewSubcategorySelected.
 */
package com.valritix.android.directory.categoryselect

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.RoomCategorySelectionFragmentBinding
import com.valritix.android.featureroom.options.RoomOptionsFragment
import com.hr.models.RoomDirectorySubcategory
import com.hr.navigation.NavigationModule
import com.hr.room.category.RoomCategoryDisplayItem
import com.hr.room.category.RoomCategoryDisplayItem.GridPosition
import com.hr.room.category.RoomCategorySelectionViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class RoomCategorySelectionFragment :
    Fragment(R.layout.room_category_selection_fragment), AutoScoped {

    private val binding by viewBinding(RoomCategorySelectionFragmentBinding::bind)

    /**
     * Pixel paddings for the grid decoration: 22dp for the outer screen edges and 4dp for the
     * inner sides.
     */
    private val dp22 = DesignUtils.dp2px(22f)
    private val dp4 = DesignUtils.dp2px(4f)


    private val adapter: RoomCategoriesAdapter =
        RoomCategoriesAdapter(::onSubCategorySelected)

    /**
     * Lazy, so the arguments are first read inside onCreate. requireArguments throws if the
     * fragment was created without a bundle, so build the arguments with buildArgs. A missing or
     * null subcategory yields null.
     */
    private val currentSubcategory: String? by lazy {
        requireArguments().getString(ARG_CURRENT_SUBCATEGORY)
    }

    private fun onSubCategorySelected(item: RoomCategoryDisplayItem.SubcategoryDisplayItem) {
        viewModel { subcategorySelected(item) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel { init(currentSubcategory) }
        // Every emitted state goes to render, which both refreshes the list and decides whether to
        // leave the screen.
        RoomCategoriesModule.viewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    private fun render(state: RoomCategorySelectionViewModel.State) {
        adapter.submitList(state.items)
        // The result is set before popping, so the listener registered through
        // onNewSubcategorySelected gets selectedItem, which may be null, as the screen closes.
        if (state.shouldGoBack) {
            setFragmentResult(
                REQUEST_CATEGORY_SELECTION,
                bundleOf(RESULT_CATEGORY_SELECTION to state.selectedItem)
            )
            NavigationModule.router().pop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        binding.backButton.setOnThrottledClickListener {
            viewModel { goBack() }
        }
        // The grid has two spans, and the adapter decides per position whether an item fills one
        // column or both.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getItemSpan(position)
            }
        }
        binding.categoryList.layoutManager = layoutManager
        binding.categoryList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // NO_POSITION occurs for holders that are not currently bound to an adapter
                // position. Such views keep zero offsets.
                val adapterPosition = parent.getChildViewHolder(view).adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Items without a grid position get no offsets. Left-column cells get 22 on
                    // the left and 4 on the right, and right-column cells mirror this. So adjacent
                    // cells are 8 apart, the outer margins are 22, and top and bottom rows get the
                    // same vertical spacing.
                    when (adapter.getItemGridPosition(adapterPosition) ?: return) {
                        GridPosition.TopLeft -> {
                            outRect.top = dp4
                            outRect.bottom = dp4
                            outRect.left = dp22
                            outRect.right = dp4
                        }
                        GridPosition.TopRight -> {
                            outRect.top = dp4
                            outRect.bottom = dp4
                            outRect.left = dp4
                            outRect.right = dp22
                        }
                        GridPosition.BottomLeft -> {
                            outRect.top = dp4
                            outRect.bottom = dp4
                            outRect.left = dp22
                            outRect.right = dp4
                        }
                        GridPosition.BottomRight -> {
                            outRect.top = dp4
                            outRect.bottom = dp4
                            outRect.left = dp4
                            outRect.right = dp22
                        }
                    }
                }
            }
        })
        binding.categoryList.adapter = adapter
    }

    /**
     * Runs the block against the view model once onReadyFor supplies it for this fragment, so
     * callers never hold the view model reference themselves.
     */
    private fun viewModel(block: RoomCategorySelectionViewModel.() -> Unit) {
        RoomCategoriesModule.viewModel.onReadyFor(this) { block(it) }
    }

    companion object {

        /**
         * The keys are private, so arguments and results can only be exchanged through buildArgs
         * and onNewSubcategorySelected.
         */
        private const val ARG_CURRENT_SUBCATEGORY = "ARG_CURRENT_SUBCATEGORY"

        private const val REQUEST_CATEGORY_SELECTION = "REQUEST_CATEGORY_SELECTION"
        private const val RESULT_CATEGORY_SELECTION = "RESULT_CATEGORY_SELECTION"

        fun buildArgs(currentSubcategory: String?): Bundle {
            return bundleOf(
                ARG_CURRENT_SUBCATEGORY to currentSubcategory
            )
        }

        /**
         * The result is cast to a nullable RoomDirectorySubcategory, so a missing or null value
         * reaches the block as null.
         */
        fun onNewSubcategorySelected(
            fragment: RoomOptionsFragment,
            block: (category: RoomDirectorySubcategory?) -> Unit
        ) {
            fragment.setFragmentResultListener(REQUEST_CATEGORY_SELECTION) { _, bundle ->
                val selectedCategory =
                    bundle.getSerializable(RESULT_CATEGORY_SELECTION) as RoomDirectorySubcategory?
                block(selectedCategory)
            }
        }

    }

}

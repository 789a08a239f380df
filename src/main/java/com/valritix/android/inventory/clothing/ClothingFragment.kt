/*
 * Shows clothing inventory items in a three-column grid and sends taps on them either to a shop
 * dialog or to a quantity picker, depending on the screen mode stored in the arguments. The
 * injected presenter supplies items through render and receives search text. The adapter's click
 * callback feeds onItemClicked, which opens a dialog only for items with stock that are tradable.
 * Picker results are handed back through the BackResultManager before navigating up. From onCreate
 * on, a coroutine watches the shared event bus and also navigates up on a storefront refresh
 * event.
 */
package com.valritix.android.inventory.clothing

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.CommonModule
import com.valritix.android.R
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featurecommon.search.SearchFragment
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.ClothingItemViewModel
import com.valritix.android.inventory.common.InventoryItemsAdapter
import com.valritix.android.inventory.di.InventoryFeatureComponent
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.LocalUser
import com.hr.models.navigation.InventoryScreenMode
import com.hr.storefront.ShoppableGameItemViewModel
import com.hr.ui.storefront.ShoppableGameItemDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_clothing.*
import kotlinx.coroutines.flow.collect

class ClothingFragment : BaseCacheFragment(), ClothingContract.View, SearchFragment {
    companion object {
        /**
         * Stores the mode under the same key that inventoryMode reads; a fragment built without
         * these arguments fails on first read, because requireArguments throws when there are
         * none.
         */
        fun newInstance(inventoryScreenMode: InventoryScreenMode): ClothingFragment {
            val clothingFragment = ClothingFragment()
            clothingFragment.arguments = bundleOf("ARG_INVENTORY_TYPE" to inventoryScreenMode)
            return clothingFragment
        }
    }

    @Inject
    lateinit var presenter: ClothingContract.Presenter

    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they are not
     * yet set.
     */
    private val inventoryMode by lazy {
        requireArguments().getSerializable("ARG_INVENTORY_TYPE") as InventoryScreenMode
    }

    @Inject
    lateinit var backResultManager: BackResultManager

    /**
     * Created with the fragment, before any view exists; initViews attaches it to the list, and
     * every click is forwarded to onItemClicked.
     */
    private val adapter = InventoryItemsAdapter { onItemClicked(it) }

    override fun getLayoutResource(): Int = R.layout.fragment_clothing

    override fun inject() {
        InventoryFeatureComponent.get().inventoryScreenComponent().inject(this)
    }

    override fun initViews() {
        clothingItems.apply {
            adapter = this@ClothingFragment.adapter
        }

        // Three spans per row; the lookup below lets some rows fill the full width while other
        // items take a single cell.
        val gridLayoutManager = ScrollControlGridLayoutManager(requireContext(), 3, 1, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 takes the whole row of three columns
                    return if (adapter.getItemViewType(position) != 0) 1 else 3
                }
            }
        }
        clothingItems.layoutManager = gridLayoutManager
        // Adds spacing between cells, sized from the inventory_item_spacing dimension resource.
        clothingItems.addItemDecoration(
                EqualSpacingDecorator(CommonShankModule.resourceUtils().getDimension(R.dimen.inventory_item_spacing))
        )
    }

    /**
     * Hands the presenter's list, already shaped for display, straight to the adapter.
     */
    override fun render(items: List<BaseInventoryViewModel>) {
        adapter.setItems(items)
    }

    /**
     * Clicks on models that are not ClothingItemViewModel are ignored.
     */
    private fun onItemClicked(model: BaseInventoryViewModel) {
        if (model is ClothingItemViewModel) {
            openClothingPicker(model.clothingModel)
        }
    }

    private fun openClothingPicker(clothingModel: ClothingModel) {
        // Both checks must pass; for example, an item with availableAmount 0 shows the toast even
        // when it is tradable.
        if (clothingModel.availableAmount() > 0 && clothingModel.descriptor.shopAttributes.tradable) {
            // STOREFRONT shows the shop dialog on the activity's fragment manager; every other
            // mode uses the picker hosted by this fragment.
            if (inventoryMode == InventoryScreenMode.STOREFRONT) {
                requireActivity().also {
                    ShoppableGameItemDialogFragment.show(
                            it.supportFragmentManager,
                            clothingModel.toClothing().toShoppableGameItem(),
                            LocalUser
                    )
                }
            } else {
                InventoryItemQuantityPickerDialog.show(this, clothingModel.toClothing().toShoppableGameItem(),
                        object : InventoryItemQuantityPickerDialog.InventoryPickerResultListener {
                            override fun onItemSelected(item: GameItemModel) {
                                // Request code 3000 with result 100 marks a selection, and 101
                                // below marks a removal; in both cases the item travels in the
                                // "game_model" extra, and the result is pushed before navigating
                                // up.
                                backResultManager.pushResult(
                                        3000,
                                        100,
                                        Intent().apply { putExtra("game_model", item) }
                                )
                                findNavController().navigateUp()
                            }

                            override fun onItemRemoved(item: GameItemModel) {
                                backResultManager.pushResult(
                                        3000,
                                        101,
                                        Intent().apply { putExtra("game_model", item) }
                                )
                                findNavController().navigateUp()
                            }
                        })
            }

        } else {
            // One message covers both failed checks, whether the item has no stock or is not
            // tradable.
            Toast.makeText(context, "Item is not tradable.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unchecked cast to satisfy the base class, which expects a BasePresenter typed to MvpView.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<*> {
        return presenter as BasePresenter<MvpView>
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Filtering is left to the presenter; this only passes the text on.
     */
    override fun searchTextChanged(searchText: String) {
        presenter.searchTextChanged(searchText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than initViews, so the collector is set up once per fragment
        // instance and not again each time the view is recreated.
        whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen()
    }

    private fun whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen() {
        lifecycleScope.launchWhenCreated {
            // Collecting starts in onCreate inside lifecycleScope, so it runs until the fragment
            // is destroyed, not just while its view exists. A RefreshStorefront event on the
            // shared bus closes this screen by navigating up while it is resumed.
            CommonModule.eventBus().asFlow().collect {
                // The isResumed check means a stopped fragment ignores the event, so it does not
                // navigate while another screen is in front of it.
                if (it is ShoppableGameItemViewModel.RefreshStorefront && isResumed) {
                    findNavController().navigateUp()
                }
            }
        }
    }
}

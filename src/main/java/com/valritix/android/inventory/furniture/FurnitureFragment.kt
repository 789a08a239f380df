/*
 * Shows furniture inventory as a three-column grid and turns a tap on an available, tradable
 * furniture item into either a storefront dialog or a quantity picker, depending on the screen
 * mode given in the arguments. The injected presenter receives search text and supplies item lists
 * through render. Taps go from the adapter's callback through onItemClicked to
 * openFurniturePicker. Picker results are pushed to backResultManager before the screen navigates
 * up. A coroutine started in onCreate listens on the shared event bus and can also close the
 * screen.
 */
package com.valritix.android.inventory.furniture

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.CommonModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featurecommon.search.SearchFragment
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.FurnitureItemViewModel
import com.valritix.android.inventory.common.InventoryItemsAdapter
import com.valritix.android.inventory.di.InventoryFeatureComponent
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.LocalUser
import com.hr.models.navigation.InventoryScreenMode
import com.hr.storefront.ShoppableGameItemViewModel
import com.hr.ui.storefront.ShoppableGameItemDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_furniture.*
import kotlinx.coroutines.flow.collect

class FurnitureFragment : BaseCacheFragment(), FurnitureContract.View, SearchFragment {
    companion object {
        private const val ARG_INVENTORY_TYPE = "ARG_INVENTORY_TYPE"
        private const val MAX_COLUMNS = 3

        /**
         * Create the fragment through this method: inventoryMode reads and casts this argument
         * with requireArguments, so a fragment built without it fails on first access.
         */
        fun newInstance(inventoryScreenMode: InventoryScreenMode) =
            FurnitureFragment().apply {
                arguments = bundleOf(ARG_INVENTORY_TYPE to inventoryScreenMode)
            }
    }

    /**
     * Lazy, so the cast runs on first use rather than at construction, when arguments are not yet
     * set.
     */
    private val inventoryMode: InventoryScreenMode by lazy {
        requireArguments().getSerializable(ARG_INVENTORY_TYPE) as InventoryScreenMode
    }

    @Inject
    lateinit var presenter: FurnitureContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    /**
     * The cast only succeeds if the injected presenter's concrete type extends BasePresenter;
     * otherwise it throws ClassCastException.
     */
    override fun getPresenter(): BasePresenter<*> {
        return presenter as BasePresenter<*>
    }

    override fun getLayoutResource(): Int {
        return com.pz.life.android.R.layout.fragment_furniture
    }

    override fun inject() {
        InventoryFeatureComponent.get().inventoryScreenComponent().inject(this)
    }

    override fun initViews() {
        furnitureItems.adapter = adapter
        val glm =
            ScrollControlGridLayoutManager(
                requireContext(),
                MAX_COLUMNS,
                RecyclerView.VERTICAL,
                false
            )
        // View type 0 takes the whole row, every other item a single column
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: a type-0 item at position 0 followed by five other items gives a first
                // row holding that item alone, then rows of three and two.
                return if (adapter.getItemViewType(position) == 0) MAX_COLUMNS else 1
            }
        }
        furnitureItems.layoutManager = glm
        // The spacing comes from a shared dimension resource, so every gap between items is the
        // same size.
        furnitureItems.addItemDecoration(
            EqualSpacingDecorator(
                CommonShankModule.resourceUtils().getDimension(org.cocos2dx.lib.R.dimen.inventory_item_spacing)
            )
        )
    }

    override fun render(items: List<BaseInventoryViewModel>) {
        adapter.setItems(items)
    }

    /**
     * It is declared below the methods that use it, but property initializers run at construction,
     * so the adapter exists before initViews and render.
     */
    private val adapter = InventoryItemsAdapter {
        onItemClicked(it)
    }

    private fun onItemClicked(model: BaseInventoryViewModel) {
        // Taps on models that are not FurnitureItemViewModel do nothing.
        if (model is FurnitureItemViewModel) {
            openFurniturePicker(model.furnitureModel)
        }
    }

    private fun openFurniturePicker(model: FurnitureModel) {
        // Both conditions must hold. An item with no available amount, or one that is not
        // tradable, gets the toast instead of a dialog.
        if (model.availableAmount() > 0 && model.descriptor.shopAttributes.tradable) {
            // STOREFRONT mode opens the dialog on the activity's fragment manager. Every other
            // mode uses the quantity picker attached to this fragment.
            if (inventoryMode == InventoryScreenMode.STOREFRONT) {
                ShoppableGameItemDialogFragment.show(
                    requireActivity().supportFragmentManager,
                    model.toFurniture().toShoppableGameItem(),
                    LocalUser
                )
            } else {
                InventoryItemQuantityPickerDialog.show(
                    this, model.toFurniture().toShoppableGameItem(),
                        object :
                            InventoryItemQuantityPickerDialog.InventoryPickerResultListener {
                            override fun onItemSelected(gameItemModel: GameItemModel) {
                                // The result is pushed before navigateUp so it is in place when
                                // the previous screen resumes. Code 100 here and 101 in
                                // onItemRemoved tell selection and removal apart. Both carry the
                                // model under "game_model".
                                backResultManager.pushResult(
                                    3000,
                                    100,
                                    Intent().apply {
                                        putExtra("game_model", gameItemModel)
                                    }
                                )
                                findNavController().navigateUp()
                            }

                            override fun onItemRemoved(gameItemModel: GameItemModel) {
                                backResultManager.pushResult(
                                    3000,
                                    101,
                                    Intent().apply {
                                        putExtra("game_model", gameItemModel)
                                    }
                                )
                                findNavController().navigateUp()
                            }
                        }
                )
            }
        } else {
            Toast.makeText(context, "Item is not tradable.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun searchTextChanged(searchText: String) {
        // The text is passed on unchanged. The fragment applies no filtering itself.
        presenter.searchTextChanged(searchText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the collector here, not in initViews, gives one collector per fragment instance
        // rather than one per view creation.
        whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen()
    }

    private fun whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen() {
        lifecycleScope.launchWhenCreated {
            // collect suspends for as long as the flow emits, so this coroutine runs until
            // lifecycleScope is cancelled when the fragment is destroyed.
            CommonModule.eventBus().asFlow().collect {
                if (it is ShoppableGameItemViewModel.RefreshStorefront &&
                    lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                ) {
                    // A RefreshStorefront event on the shared bus closes this screen only while it
                    // is started, so events posted while it sits in the back stack are ignored.
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * This only calls the superclass, so no view-held state is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Shows gold inventory items in a three-column grid, with buttons that open the cash shop in vault
 * mode or the gold bar tutorial. Tapping a furniture item opens a quantity picker. Its selection
 * or removal is pushed through BackResultManager under key 3000, with code 100 or 101 and the item
 * under "game_model", and then the fragment navigates up. The presenter and backResultManager are
 * lateinit fields filled by inject(), so they must not be touched before injection. Search text is
 * accepted but ignored.
 */
package com.valritix.android.inventory.gold

import com.valritix.android.featureshop.popup.GoldBarTutorialDialog
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.R
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.dialog.DialogController
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featurecommon.search.SearchFragment
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.FurnitureItemViewModel
import com.valritix.android.inventory.common.InventoryItemsAdapter
import com.valritix.android.inventory.di.InventoryFeatureComponent
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import kotlinx.android.synthetic.main.fragment_gold.*

class GoldFragment : BaseCacheFragment(), GoldContract.View, SearchFragment {
    // Set by inject(), and getPresenter depends on it.
    lateinit var presenter: GoldContract.Presenter

    // Built together with the fragment, so clicks always go to onItemClicked no matter when items
    // arrive.
    private val adapter: InventoryItemsAdapter = InventoryItemsAdapter {
        onItemClicked(it)
    }
    lateinit var backResultManager: BackResultManager

    // The cast throws if the injected presenter does not extend BasePresenter.
    override fun getPresenter(): BasePresenter<*> = presenter as BasePresenter<*>

    override fun inject() {
        InventoryFeatureComponent.get().inventoryScreenComponent().inject(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_gold

    override fun initViews() {
        goldItems.adapter = adapter
        val layoutManager: GridLayoutManager =
            ScrollControlGridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        // Span sizes assume three columns: a view type 0 item takes all 3 spans, while any other
        // item takes 1, so three fit per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the whole row
                return when (adapter.getItemViewType(position)) {
                    0 -> 3
                    else -> 1
                }
            }
        }
        goldItems.layoutManager = layoutManager
        goldItems.addItemDecoration(
            EqualSpacingDecorator(
                CommonShankModule.resourceUtils().getDimension(
                    R.dimen.inventory_item_spacing
                )
            )
        )

        // Passes the vault mode code as a navigation argument so the cash shop opens in vault
        // mode.
        goToVaultButton.setOnThrottledClickListener {
            findNavController().navigate(
                R.id.action_global_to_cashShopFragment,
                bundleOf(
                    NavigationKeys.cashShopModeCode to NavigationKeys.cashShopVaultCode
                )
            )
        }

        howGoldBarsWork.setOnThrottledClickListener {
            GoldBarTutorialDialog.show(requireActivity().supportFragmentManager)
        }
    }

    override fun render(items: List<BaseInventoryViewModel>) {
        adapter.setItems(items)
    }

    private fun onItemClicked(viewModel: BaseInventoryViewModel) {
        // Only furniture view models react to taps, and any other type is ignored.
        when (viewModel) {
            is FurnitureItemViewModel -> openGoldPicker(viewModel.furnitureModel)
        }
    }

    private fun openGoldPicker(model: FurnitureModel) {
        // The furniture model is converted to a shoppable game item because that is what the
        // picker works with.
        InventoryItemQuantityPickerDialog.show(
            this, model.toFurniture().toShoppableGameItem(),
            object : InventoryItemQuantityPickerDialog.InventoryPickerResultListener {
                override fun onItemRemoved(gameItemModel: GameItemModel) {
                    // Removal uses code 101 and selection uses 100 under the same key 3000, so the
                    // receiving screen tells them apart by code.
                    backResultManager.pushResult(
                        3000,
                        101,
                        Intent().apply { putExtra("game_model", gameItemModel) }
                    )
                    // The result is pushed before navigating up so it is already waiting when the
                    // previous screen resumes.
                    findNavController().navigateUp()
                }

                override fun onItemSelected(gameItemModel: GameItemModel) {
                    backResultManager.pushResult(
                        3000,
                        100,
                        Intent().apply { putExtra("game_model", gameItemModel) }
                    )
                    findNavController().navigateUp()
                }
            }
        )
    }


    // Search has no effect on this screen.
    override fun searchTextChanged(searchText: String) {
        // No-op
    }

    companion object {
        /**
         * Takes no arguments, and dependencies arrive later through inject().
         */
        fun newInstance() = GoldFragment()
    }
}

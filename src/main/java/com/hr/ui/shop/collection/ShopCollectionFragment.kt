/*
 * Shows one shop collection as a four-column grid with a wallet bar and a close button, driven by
 * ShopCollectionViewModel states. onCreate hands the collection id to the view model, subscribes
 * to its states and collects its itemSelections flow. Each Loaded state redraws the wallet and
 * submits the item list to the adapter. Tapping an offer calls selectOffer, and each emitted
 * selection opens a purchase dialog. The last top window inset is stored in topWindowInset by the
 * inset listener and passed to the adapter on each Loaded render.
 */
package com.hr.ui.shop.collection

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CollectionFragmentBinding
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.CollectionItem
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.navigation.NavigationModule
import com.hr.shop.ShopCollectionViewModel
import com.hr.ui.gameitem.NewGameItemDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ShopCollectionFragment : Fragment(R.layout.collection_fragment), AutoScoped {

    private val collectionId: String by lazy {
        // The argument must be set through buildArgs; without it the !! throws on first access,
        // which happens in onCreate.
        requireArguments().getString(ARG_COLLECTION_ID, null)!!
    }

    private val adapter by lazy {
        // Offer taps from the adapter go to selectOffer; the view model answers through
        // itemSelections, not directly.
        ShopCollectionAdapter {
            viewModel { selectOffer(it) }
        }
    }

    companion object {
        fun buildArgs(collectionId: String): Bundle {
            return bundleOf(ARG_COLLECTION_ID to collectionId)
        }

        private const val ARG_COLLECTION_ID =
            "ShopCollectionFragment_ARG_COLLECTION_ID"
    }

    private var _binding: CollectionFragmentBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Stays 0 until the first window insets arrive, so a state rendered before then gives the
     * adapter 0.
     */
    private var topWindowInset: Int = 0

    override fun onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    private fun renderWallet(walletCurrencies: List<Price>) {
        val walletParts = mutableListOf<WalletParts>()
        // With no currencies from the collection, Gold and Bubbles are shown by default.
        if (walletCurrencies.isEmpty()) {
            walletParts.add(WalletParts.Gold)
            walletParts.add(WalletParts.Bubbles)
        } else {
            walletParts.addAll(
                walletCurrencies
                    .mapNotNull {
                        // Any currency other than these three maps to null, and mapNotNull removes
                        // it from the wallet.
                        when (it.currency) {
                            Currency.Bubbles -> WalletParts.Bubbles
                            Currency.Gold -> WalletParts.Gold
                            Currency.CustomCurrency -> WalletParts.CustomCurrency(
                                currencyId = it.customCurrencyId ?: ""
                            )
                            else -> null
                        }
                    }
            )
        }
        // The add button is always the last wallet part, in both branches.
        walletParts.add(WalletParts.AddButton)

        binding.shopCollectionWallet.setup(WalletView.WalletMode.DARK, *walletParts.toTypedArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model receives the collection id before the state subscription below.
        viewModel { init(collectionId) }
        ShopCollectionModule.shopCollectionViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }

        viewModel {
            // Opens one dialog for each emitted selection.
            lifecycleScope.launchWhenCreated {
                itemSelections.collect { item ->
                    showGameItemDialog(item)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CollectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        setupRecyclerView()

        adaptToolbarPadding()
    }

    private fun setupRecyclerView() {
        // The grid has 4 spans, and the adapter decides how many spans each position takes.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getItemSpan(position)
            }
        }
        binding.recyclerView.layoutManager = layoutManager

        // Offsets grid cells (view type 5) by their index in the run of cells after the last non-cell row
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return
                }

                val adapter = parent.adapter!!

                // Rows that are not type-5 cells get no offset.
                if (adapter.getItemViewType(itemPosition) != 5) {
                    outRect.setEmpty()
                    return
                }

                // Lists the view types from this position back to 0, so the cost of each call
                // grows with the position.
                val records: List<Int> = (itemPosition downTo 0).map { index ->
                    adapter.getItemViewType(index)
                }

                // This is the distance back to the nearest non-cell row, or -1 if every earlier
                // row is a cell.
                val indexOfRecordNotCell = records.indexOfFirst { it != 5 }

                val count = itemPosition - indexOfRecordNotCell
                // This is the cell's zero-based index in its run. Example: a header at 0 and
                // itemPosition 3 give records [5,5,5,h], so index 3, count 0 and recordTop 2. With
                // no header, index -1 gives recordTop -2.
                val recordTop = itemPosition - count - 1
                // A cell whose index in its run is 3, 7 and so on sits in the fourth column.
                val cellPosition = recordTop % 4

                // The first four cells of a run get an 8dp top offset, and fourth-column cells get
                // a 4dp right offset.
                outRect.set(
                    0,
                    if (recordTop < 4) 8.dp else 0,
                    if (cellPosition == 3) 4.dp else 0,
                    0
                )
            }
        })

        // Removes item animations, so list updates are not animated.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    private fun adaptToolbarPadding() {
        binding.shopCollectionHolder.doOnApplyWindowInsets { _, windowInsets, _ ->
            topWindowInset = windowInsets.systemWindowInsetTop
            // Pushes the toolbar below the top system inset and reapplies whenever the insets
            // change.
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = topWindowInset
            }
        }
    }

    private fun renderState(state: ShopCollectionViewModel.State) {
        // States other than Loaded are ignored, so the screen keeps whatever was drawn last.
        if (state is ShopCollectionViewModel.State.Loaded) {
            renderWallet(state.collection.walletCurrencies)

            // The inset is passed before submitList so the adapter has it for this list.
            adapter.setTopWindowInset(topWindowInset)
            adapter.submitList(state.items)
        }
    }

    private fun showGameItemDialog(item: CollectionItem) {
        // The dialog is shown through the activity's fragment manager rather than this fragment's
        // child manager.
        NewGameItemDialog.show(
            requireActivity().supportFragmentManager,
            GameItemDialogConfig.PurchaseCollectionItem(
                collectionItem = item
            )
        )
    }

    private fun viewModel(action: ShopCollectionViewModel.() -> Unit) {
        // onReadyFor, scoped to this fragment, is what hands the view model to the action.
        ShopCollectionModule.shopCollectionViewModel.onReadyFor(this) { action(it) }
    }
}

/*
 * Shows the emote inventory as a three-column grid fed by the shared emotes view model, and
 * handles taps according to the screen mode passed in the arguments. Tapping an owned, tradable
 * emote opens the shoppable item dialog in storefront mode, or else a quantity picker whose choice
 * is pushed to the back-result manager before navigating up. Any other emote shows a toast. Search
 * text is forwarded to the view model once it is ready. A storefront refresh event on the global
 * event bus closes the screen.
 */
package com.valritix.android.inventory.emotes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.CommonModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.dialog.DialogController
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerDialog
import com.valritix.android.featurecommon.search.SearchFragment
import com.valritix.android.inventory.InventoryModule
import com.valritix.android.inventory.common.BaseInventoryViewModel
import com.valritix.android.inventory.common.EmoteItemViewModel
import com.valritix.android.inventory.common.InventoryItemsAdapter
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.LocalUser
import com.hr.models.navigation.InventoryScreenMode
import com.hr.storefront.ShoppableGameItemViewModel
import com.hr.ui.storefront.ShoppableGameItemDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.android.synthetic.main.fragment_emotes.*
import kotlinx.coroutines.flow.collect
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class EmotesFragment : Fragment(com.pz.life.android.R.layout.fragment_emotes), AutoScoped, SearchFragment {

    /**
     * Read lazily on the first tap, so a fragment built without newInstance fails only then:
     * requireArguments throws if no arguments were set, and the cast fails if the stored value is
     * not an InventoryScreenMode.
     */
    private val inventoryMode: InventoryScreenMode by lazy {
        requireArguments().getSerializable(ARG_INVENTORY_TYPE) as InventoryScreenMode
    }

    /**
     * The adapter is a field, so it outlives the view and is attached again to each new list in
     * onViewCreated; every row click is routed to onItemClicked.
     */
    private val adapter = InventoryItemsAdapter { onItemClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than onViewCreated, so one collector runs per fragment
        // instance, not one per view.
        whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen()
    }

    private fun whenItemIsSelectedInShoppableGameItemDialogCloseThisScreen() {
        // The collector starts when the fragment is created and is cancelled with the lifecycle
        // scope; a storefront refresh from the shoppable dialog pops this screen while it is resumed.
        lifecycleScope.launchWhenCreated {
            CommonModule.eventBus()
                .asFlow()
                .collect {
                    // Only RefreshStorefront is acted on; every other bus event is ignored.
                    when (it) {
                        is ShoppableGameItemViewModel.RefreshStorefront -> if (isResumed) findNavController().navigateUp()
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emotesList.adapter = adapter
        // The decorator is added to a freshly inflated list each time, so spacing is not applied
        // twice.
        emotesList.addItemDecoration(EqualSpacingDecorator(CommonShankModule.resourceUtils().getDimension(org.cocos2dx.lib.R.dimen.inventory_item_spacing)))
        val layoutManager =
            ScrollControlGridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        // With 3 spans, an item of view type 0 fills a row alone, while other items take one span
        // each, so three of them share a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 0 takes the whole row
            override fun getSpanSize(position: Int) =
                if (adapter.getItemViewType(position) == 0) 3 else 1
        }
        emotesList.layoutManager = layoutManager

        // Each emitted state replaces the adapter's items through renderState.
        InventoryModule.emotesInventoryViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    private fun onItemClicked(model: BaseInventoryViewModel) {
        // Only emote items react to a tap; any other BaseInventoryViewModel subtype is ignored.
        when (model) {
            is EmoteItemViewModel -> showEmotePopup(model)
        }
    }

    private fun showEmotePopup(model: EmoteItemViewModel) {
        // Both checks must pass: an emote with ownedAmount 0 shows the toast even if it is
        // tradable, and so does an owned emote that is not tradable.
        if (model.emoteModel.ownedAmount > 0 && model.emoteModel.descriptor.shopAttributes.tradable) {
            if (inventoryMode == InventoryScreenMode.STOREFRONT) {
                // Shown on the activity's fragment manager, so the dialog is not a child of this
                // fragment.
                ShoppableGameItemDialogFragment.show(requireActivity().supportFragmentManager, model.emoteModel.toEmote().toShoppableGameItem(), LocalUser)
            } else {
                InventoryItemQuantityPickerDialog.show(
                    this, model.emoteModel.toEmote().toShoppableGameItem(),
                        object : InventoryItemQuantityPickerDialog.InventoryPickerResultListener {
                            override fun onItemRemoved(gameItemModel: GameItemModel) {
                                // A removal pushes code 101 under key 3000 with the item stored as
                                // "game_model"; the result is recorded before navigateUp leaves
                                // this screen.
                                CommonShankModule.backResultManager().pushResult(3000,
                                    101,
                                    Intent().apply {
                                        putExtra("game_model", gameItemModel)
                                    })
                                findNavController().navigateUp()
                            }

                            override fun onItemSelected(gameItemModel: GameItemModel) {
                                // A selection differs from a removal only by code 100; the key,
                                // the extra and the navigation are the same.
                                CommonShankModule.backResultManager().pushResult(3000,
                                    100,
                                    Intent().apply {
                                        putExtra("game_model", gameItemModel)
                                    })
                                findNavController().navigateUp()
                            }
                        }
                )
            }
        } else {
            // The localized message is run through LocalizationParser with bold styling before it
            // is shown.
            Toast.makeText(
                context,
                LocalizationParser(getHrString(org.cocos2dx.lib.R.string.this_item_not_tradable))
                    .bold(requireContext())
                    .parse(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun renderState(state: EmotesInventoryViewModel.State) {
        // The whole list is replaced on each state; no diffing happens here.
        adapter.setItems(state.items)
    }

    private fun viewModel(block: EmotesInventoryViewModel.() -> Unit) {
        // The block runs only once the view model is ready for this fragment, so calls made
        // earlier wait rather than touch an unready model.
        InventoryModule.emotesInventoryViewModel.onReadyFor(this) { block(it) }
    }

    override fun searchTextChanged(searchText: String) {
        viewModel { searchTextChanged(searchText) }
    }

    companion object {

        private const val ARG_INVENTORY_TYPE = "ARG_INVENTORY_TYPE"

        fun newInstance(inventoryScreenMode : InventoryScreenMode) = EmotesFragment().apply {
            // The mode is stored under ARG_INVENTORY_TYPE, which inventoryMode reads back with
            // getSerializable.
            arguments = bundleOf(ARG_INVENTORY_TYPE to inventoryScreenMode)
        }
    }
}

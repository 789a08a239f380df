/*
 * Shows an NPC seller's owned items in a four-column grid, filtered by tab, with a sell button
 * that totals the selected items by currency. onCreate subscribes to view model states and then
 * asks the view model to initialize with the NPC id from the arguments. Tab changes and item taps
 * are forwarded to the view model. Every emitted state is drawn by renderState, which fills the
 * grid from the active tab's list, rebuilds or hides the sell button, and sets up the seller
 * avatar.
 */
package com.valritix.android.sell

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.SellItemsFragmentBinding
import com.valritix.android.featurecommon.extensions.icon
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.hr.sellItems.DisplayOwnedItem
import com.hr.sellItems.SellItemsViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class SellItemsFragment : Fragment(R.layout.sell_items_fragment), AutoScoped {

    companion object {
        private const val NPC_USER_ID = "NPC_USER_ID"

        /**
         * Fragments must be created with this bundle, because npcUserId reads the key with !! and
         * throws on its first use in onCreate if the key is missing.
         */
        fun buildArgs(npcUserId: String) = bundleOf(NPC_USER_ID to npcUserId)
    }

    private val npcUserId by lazy {
        requireArguments().getString(NPC_USER_ID)!!
    }

    private val binding by viewBinding(SellItemsFragmentBinding::bind)

    private val adapter by lazy { SellItemsAdapter(::onItemSelected) }

    private val dp16 by lazy { DesignUtils.dp2px(16f) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // renderState reads binding, so it relies on states being delivered only while the
        // fragment's view exists.
        SellItemsModule.sellItemsViewModel.collectStatesOn(this) { renderState(it) }
        viewModel { initialize(npcUserId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            itemList.adapter = adapter
            // Lays out four items per row.
            itemList.layoutManager = GridLayoutManager(requireContext(), 4)
            closeButton.setOnThrottledClickListener { (NavigationModule.router() as NavigationComponentRouter).pop() }
            sellItemsTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Positions 0, 1 and 2 map to the three tabs, and any other position does
                    // nothing. Reselecting or unselecting a tab sends nothing to the view model.
                    when (tab.position) {
                        0 -> showClothing()
                        1 -> showFurniture()
                        2 -> showEmotes()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })
        }
    }

    private fun showClothing() {
        viewModel { tabSelected(SellItemsViewModel.SellItemsTab.CLOTHING) }
    }

    private fun showFurniture() {
        viewModel { tabSelected(SellItemsViewModel.SellItemsTab.FURNITURE) }
    }

    private fun showEmotes() {
        viewModel { tabSelected(SellItemsViewModel.SellItemsTab.EMOTES) }
    }

    private fun renderState(state: SellItemsViewModel.State) {
        // For any other activeTab value the adapter keeps whatever list it already shows.
        when (state.activeTab) {
            SellItemsViewModel.SellItemsTab.CLOTHING -> {
                adapter.submitList(state.clothingItems)
            }
            SellItemsViewModel.SellItemsTab.FURNITURE -> {
                adapter.submitList(state.furnitureItems)
            }
            SellItemsViewModel.SellItemsTab.EMOTES -> {
                adapter.submitList(state.emoteItems)
            }
            else -> {
            }
        }

        val amounts = state.selectedItemsAmounts()
        val numSellItems = state.selectedItems.size
        // The button appears only when at least one currency total is above zero. For example,
        // totals of {coins: 0} hide it even if items are selected.
        if (amounts.values.any { it > 0 }) {
            // The plural form depends on how many items are selected, not on the amounts. With 3
            // items, the count 3 selects the form and fills it.
            val parser =
                LocalizationParser(
                    resources.getQuantityString(
                        org.cocos2dx.lib.R.plurals.num_items_for_price,
                        numSellItems,
                        numSellItems
                    )
                )
            val parsed = parser.bold(requireContext()).parse()

            val builder = SpannableStringBuilder(parsed)

            // Each currency adds a space, its icon and its amount, in the map's iteration order.
            state.selectedItemsAmounts().forEach { (currencyResName, amount) ->
                val drawable = resources.getDrawable(currencyResName.icon())
                // ImageSpan needs explicit bounds to draw, so the icon is sized to a 16dp square.
                drawable.setBounds(0, 0, dp16, dp16)

                // The "{0}" placeholder is covered by the currency icon
                val amountBuilder = SpannableStringBuilder("{0} $amount")
                // Indices 0 to 3 cover exactly the three characters of "{0}". This leaves "
                // amount" as plain text after the icon.
                amountBuilder.setSpan(ImageSpan(drawable), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.append(" ")
                builder.append(amountBuilder)
            }

            with(binding) {
                sellButton.text = builder
                sellButton.isVisible = true

                // The listener is replaced on every render, and it passes the fragment's scope to
                // the confirmation dialog.
                sellButton.setOnThrottledClickListener {
                    onScopeReady { scope -> SellItemsConfirmationDialog.show(parentFragmentManager, scope) }
                }
            }
        } else {
            with(binding) {
                sellButton.isVisible = false

                // Clears the spanned text so an earlier total is not kept while the button is
                // hidden.
                sellButton.text = ""
            }
        }
        // The avatar is set up again on every state that has a seller, and left unchanged when
        // there is none.
        state.sellerUser?.let { user ->
            with(binding) {
                userAvatarView.root.initialize(user, false, null)
            }
        }
    }

    private fun onItemSelected(item: DisplayOwnedItem) {
        viewModel { itemSelected(item) }
    }

    /**
     * Defers the block until the scoped view model is ready for this fragment, so each view model
     * call goes through here.
     */
    private fun viewModel(block: SellItemsViewModel.() -> Unit) {
        return SellItemsModule.sellItemsViewModel.onReadyFor(this) {
            block(it)
        }
    }
}

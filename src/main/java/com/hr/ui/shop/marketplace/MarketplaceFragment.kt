/*
 * Shows the marketplace as a two-tab pager and sends the user to the inventory screen or the
 * listing screen. In onCreate it registers a handler for items picked in the inventory, and that
 * handler pushes a listing route. onViewCreated builds the pager and wires the back and add
 * buttons. Each onResume then reads a stored back result and moves the pager to the second tab
 * when a listing succeeded.
 */
package com.hr.ui.shop.marketplace

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.MarketplaceFragmentBinding
import com.valritix.android.inventory.InventoryFragment
import com.hr.models.InventoryRoute
import com.hr.models.MarketplaceListItemRoute
import com.hr.models.navigation.InventoryScreenMode
import com.hr.navigation.NavigationModule
import com.hr.shop.marketplace.ListingResult
import com.pz.life.android.R

class MarketplaceFragment : Fragment(R.layout.marketplace_fragment) {

    private val binding by viewBinding(MarketplaceFragmentBinding::bind)
    /**
     * The handler is registered in onCreate, before any view exists, so an item picked in the
     * inventory opens MarketplaceListItemRoute for that item.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        InventoryFragment.onGameItemSelected(this) {
            NavigationModule.router().push(MarketplaceListItemRoute(it))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, after onViewCreated has set the adapter, so index 1
        // (MyListingsFragment) is a valid page when a successful listing returns.
        setOnNewItemListedBackResult {
            binding.marketplaceViewPager.currentItem = 1
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The pages are nested fragments, so they use childFragmentManager rather than the
            // activity's manager.
            marketplaceViewPager.adapter = MarketplacePagerAdapter(childFragmentManager, requireContext())
            marketplaceTabLayout.setupWithViewPager(marketplaceViewPager)
            backButton.setOnThrottledClickListener {
                NavigationModule.router().pop()
            }
            addButton.setOnThrottledClickListener {
                hideKeyboard()

                NavigationModule.router().push(InventoryRoute(InventoryScreenMode.MARKETPLACE))
            }
        }
    }

    private fun setOnNewItemListedBackResult(callback: () -> Unit) {
        // 12000 is the request code under which the listing screen posts its result
        val (_, intent) = CommonShankModule.backResultManager().popResult(12000)
        // If the intent, the extra or the cast is missing, result is null and the callback is
        // skipped.
        val result = intent?.extras?.getSerializable("listingResult") as? ListingResult

        if (result is ListingResult.Success) {
            callback()
        }
    }
}

/*
 * Shows a list of shop links fed by the shared gacha list view model, with a wallet header and a
 * back button. States collected from onCreate replace the adapter's list, and onViewCreated wires
 * the views and then starts the view model with the hint flag from the arguments. Tapping a gacha
 * or item-collection link opens a gacha dialog or pushes a route after 200 ms. Each time the view
 * resumes, the fragment checks the back-result manager for a gacha result that asks to reopen a
 * gacha. Seen activity badges are cleared only when the fragment is really going away.
 */
package com.valritix.android.featureshop.drops

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.GrabListFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.links.ShopLinkAdapter
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.featureshop.gacha.GachaModule
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.extensions.hideChildrenForDelay
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ShopPageLinkCategory
import com.hr.navigation.NavigationModule
import com.hr.shop.gacha.GachaListViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import kotlinx.coroutines.launch
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class GrabListFragment :
    Fragment(R.layout.grab_list_fragment),
    AutoScoped {

    // What the shop screen component injects (GrabListFragment_MembersInjector).
    lateinit var presenter: GrabListContract.Presenter
    lateinit var gameBridge: GameBridge

    companion object {

        private const val ARG_SHOW_HINT = "ARG_SHOW_HINT"

        /**
         * Pairs with showHint, which reads this key back and falls back to false when it is
         * absent.
         */
        fun buildArgs(showHint: Boolean): Bundle {
            return bundleOf(ARG_SHOW_HINT to showHint)
        }
    }

    /**
     * Lazy, so requireArguments runs only on first use. It throws if the fragment was created
     * without arguments.
     */
    private val showHint: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_HINT, false)
    }

    private val binding by viewBinding(GrabListFragmentBinding::bind)

    /**
     * Built once per fragment instance and reused when the view is recreated, so it outlives any
     * single binding.
     */
    private val adapter: ShopLinkAdapter by lazy {
        ShopLinkAdapter { pageLink ->
            view?.postDelayed({
                when (pageLink.category) {
                    // Uses the activity's fragment manager, not this fragment's child manager, so
                    // the dialog belongs to the activity.
                    ShopPageLinkCategory.Gacha -> GachaDialog.show(requireActivity().supportFragmentManager, pageLink.linkId.value)
                    ShopPageLinkCategory.ItemCollection -> NavigationModule.router().push(ItemCollectionIdShopRoute(pageLink.linkId.value))
                    else -> Unit
                }
            }, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate with the fragment as owner. render touches only the lazily built
        // adapter, so it does not depend on the binding.
        GachaModule.gachaListViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    private fun render(state: GachaListViewModel.State) {
        when (state) {
            // Idle leaves whatever list the adapter already holds.
            GachaListViewModel.State.Idle -> Unit
            is GachaListViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(state: GachaListViewModel.State.Loaded) {
        adapter.submitList(state.items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // WalletParts.basic is spread with * so its parts and then AddButton go in as one vararg
        // list.
        binding.dropsListWallet.setup(
            WalletView.WalletMode.LIGHT,
            *WalletParts.basic,
            WalletParts.AddButton
        )
        binding.dropsListBackButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }
        binding.dropsListRecyclerView.layoutManager = ScrollControlLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.dropsListRecyclerView.adapter = adapter

        // Registered on every view creation and passes the argument flag into the view model's
        // init.
        GachaModule.gachaListViewModel.onReadyFor(this) {
            it.init(showHint)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view lifecycle reaches RESUMED, so a result left behind
            // by a closed gacha dialog is handled when the list comes back into view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                setOnGachaBackResult { result ->
                    if (result is GachaDialog.GachaResult.Reopen) {
                        // Hides the root's children for 200 ms while the same gacha dialog is
                        // shown again with isReopen set to true.
                        binding.root.hideChildrenForDelay(200)
                        showGacha(result.gachaId, true)
                    }
                }
            }
        }
    }

    private fun showGacha(gachaId: String, isReopen: Boolean) {
        activity?.supportFragmentManager?.let {
            GachaDialog.show(it, gachaId, isReopen)
        }
    }

    private fun setOnGachaBackResult(onResult: (GachaDialog.GachaResult) -> Unit) {
        // Asks the back-result manager for the result stored under 16000 and discards the first
        // element of the returned pair.
        val (_, resultIntent) = CommonShankModule.backResultManager().popResult(16000)
        // A missing intent, missing extras, a missing key or a value of another type all become
        // null through the safe calls and as?, and then onResult is not called.
        val result = resultIntent?.extras?.getSerializable("gachaResult") as? GachaDialog.GachaResult
        result?.let {
            onResult(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // seen items are kept across configuration changes
        if (activity?.isFinishing == true || isRemoving) {
            ActivityBadgeRepository.clearSeenItems()
        }
    }
}

/*
 * Shows a user's storefront as a four-column grid on their profile, where the owner can buy extra
 * slots or add items and any viewer can open a purchase popup for an item. initViews binds the
 * view, reads the profile from the arguments, wires the adapter's clicks and asks the presenter to
 * fetch. The presenter answers through renderStorefront, showItemPopup and navigateToCashShop.
 * Buying a slot first passes through a confirmation dialog, whose buy button carries the
 * CurrencyModel back through onDialogAction to the presenter. An empty list shows one of two empty
 * states, chosen by whether the local user owns the storefront.
 */
package com.valritix.android.profile.user.storefront

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.databinding.UserProfileStorefrontFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.name
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.hr.models.InventoryRoute
import com.hr.models.ShoppableGameItem
import com.hr.models.analytics.StorefrontSource
import com.hr.models.navigation.InventoryScreenMode
import com.hr.navigation.NavigationModule
import com.hr.ui.storefront.ShoppableGameItemDialogFragment
import javax.inject.Inject

class UserProfileStorefrontFragment : BaseCacheFragment(), UserProfileStorefrontContract.View,
        DialogFragmentCallback {

    companion object {
        /**
         * Action codes given to the dialog buttons and matched again in onDialogAction, so the two
         * values must stay distinct.
         */
        private const val BuySlot = 0x01
        private const val Cancel = 0x02

        /**
         * Stores the profile under the key that initViews reads with !!, so a fragment created
         * without these arguments throws there.
         */
        fun newInstance(profileModel: ProfileModel) = UserProfileStorefrontFragment().apply {
            arguments = Bundle().apply {
                putParcelable(NavigationKeys.userProfileModel, profileModel)
            }
        }
    }

    @Inject
    lateinit var presenter: UserProfileStorefrontContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    private lateinit var profileModel: ProfileModel

    private lateinit var adapter: StorefrontAdapter

    private lateinit var binding: UserProfileStorefrontFragmentBinding

    override fun getPresenter(): BasePresenter<Any> = presenter as BasePresenter<Any>

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.user_profile_storefront_fragment

    override fun inject() {
        ProfileFeatureComponent.get().profileScreenComponent().inject(this)
    }

    override fun initViews() {
        // Binds to the view that already exists, so this must run after the view is created,
        // because requireView throws otherwise.
        binding = UserProfileStorefrontFragmentBinding.bind(requireView())
        profileModel = requireArguments().getParcelable(NavigationKeys.userProfileModel)!!
        // Buy-slot and add-item clicks are handled in this fragment, while item clicks go to the
        // presenter, which can answer through showItemPopup.
        adapter = StorefrontAdapter(object : StorefrontAdapter.OnClickListener {
            override fun onBuySlotClicked(currencyModel: CurrencyModel) {
                buySlotClicked(currencyModel)
            }

            override fun onAddItemClicked() {
                addItemClicked()
            }

            override fun onItemClicked(gameItemModel: GameItemModel) {
                presenter.itemClicked(gameItemModel)
            }
        })
        binding.storefrontGrid.setAdapter(adapter)
        binding.storefrontGrid.setLayoutManager(ScrollControlGridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false))
        // The first fetch, whose result comes back through renderStorefront.
        presenter.fetchStorefront(profileModel)
    }

    private fun buySlotClicked(model: CurrencyModel) {
        // The CurrencyModel rides on the buy button as its extra value and returns as
        // secondaryAction in onDialogAction.
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.are_you_sure)
            message { getHrString(org.cocos2dx.lib.R.string.buy_storefront_slot, model.name(true, requireContext())) }
            primaryButton(org.cocos2dx.lib.R.string.buy, BuySlot, model)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel, Cancel)
        }
    }

    override fun onDialogAction(action: Int, secondaryAction: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            BuySlot -> {
                // The cast holds because only the BuySlot button is given a CurrencyModel.
                presenter.buySlotClicked(secondaryAction as CurrencyModel)
            }
            // Action codes other than BuySlot and Cancel are ignored.
            Cancel -> dialogFragment.dismiss()
        }
    }

    override fun renderStorefront(items: List<StorefrontViewModel>, localUserIsOwner: Boolean) {
        // A non-empty list hides both empty containers, because an earlier empty render may have
        // left one of them visible.
        if (items.isEmpty()) {
            renderEmptyScreen(localUserIsOwner)
        } else {
            binding.emptyLocalStorefrontContainer.visibility = View.GONE
            binding.emptyStorefrontContainer.visibility = View.GONE
            binding.storefrontGrid.visibility = View.VISIBLE
            adapter.setItems(items)
        }
    }

    private fun renderEmptyScreen(localUserIsOwner: Boolean) {
        binding.storefrontGrid.visibility = View.GONE
        // Only the owner gets the add-first-item button, and it opens the same inventory route as
        // the grid's add tile.
        if (localUserIsOwner) {
            binding.emptyStorefrontContainer.visibility = View.GONE
            binding.emptyLocalStorefrontContainer.visibility = View.VISIBLE
            binding.createFirstAddButton.setOnThrottledClickListener { addItemClicked() }
        } else {
            binding.emptyLocalStorefrontContainer.visibility = View.GONE
            binding.emptyStorefrontContainer.visibility = View.VISIBLE
        }
    }

    private fun addItemClicked() {
        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.STOREFRONT))
    }

    override fun showItemPopup(gameItemModel: GameItemModel, localUserIsOwner: Boolean) {
        // An item whose converted form is not a ShoppableGameItem opens no popup, and
        // localUserIsOwner is not read here.
        val shoppableGameItem = gameItemModel.toGameItem() as? ShoppableGameItem ?: return
        ShoppableGameItemDialogFragment.show(
            fragmentManager = requireActivity().supportFragmentManager,
            gameItem = shoppableGameItem,
            seller = profileModel.userStatus.user.toUser().toUserPointer(),
            source = StorefrontSource.PROFILE_STOREFRONT
        )
    }

    fun reload(profileModel: ProfileModel) {
        // Skips the fetch when injection has not happened yet. It fetches for the given profile
        // but leaves the stored profileModel as it was.
        if (this::presenter.isInitialized) {
            presenter.fetchStorefront(profileModel)
        }
    }

    override fun navigateToCashShop() {
        findNavController().navigate(com.pz.life.android.R.id.action_global_to_cashShopFragment)
    }

    /**
     * Only defers to the default handling and adds nothing.
     */
    override fun onDialogDismissed(dialogFragment: BaseDialogFragment) {
        super.onDialogDismissed(dialogFragment)
    }
}

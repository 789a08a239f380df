/*
 * Shows a dialog for one shoppable game item, draws whatever state a view model emits, and passes
 * button taps and advertise-checkbox changes back to that view model. The companion's show packs
 * the item, seller and two optional sources into fragment arguments. Lazy properties read those
 * four values back, and they are handed both to collectStatesOn in onCreate and to onReadyFor in
 * the viewModel helper. onCreateView builds the dialog shell with a tagged content view and three
 * tagged buttons. Initialized and Loading states fill the content and toggle those buttons, while
 * the add, remove and cash-shop outcomes close the dialog.
 */
package com.hr.ui.storefront

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.color
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.GameItemType
import com.hr.models.ItemMetadata
import com.hr.models.MessageContent
import com.hr.models.PreviewVariant
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.models.SpecificUser
import com.hr.models.Timestamp
import com.hr.models.User
import com.hr.models.UserIdProfileRoute
import com.hr.models.UserPointer
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.hr.storefront.ShoppableGameItemViewModel
import com.hr.ui.preview.PreviewDialog
import com.hr.ui.users.UserAvatarView
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import com.pz.life.android.R

class ShoppableGameItemDialogFragment : BaseDialogFragment(), AutoScoped {

    /**
     * Lazily read from the arguments bundle that show fills; requireArguments throws if the
     * fragment was created without arguments, so build it through show.
     */
    private val gameItem by lazy { requireArguments().getSerializable(ARG_GAME_ITEM) as ShoppableGameItem }
    private val seller by lazy { requireArguments().getSerializable(ARG_SELLER) as UserPointer }
    /**
     * Nullable cast because show defaults both sources to null, and bundleOf stores the null.
     */
    private val source by lazy { requireArguments().getSerializable(ARG_SOURCE) as StorefrontSource? }
    private val conversationSource by lazy { requireArguments().getSerializable(ARG_CONVERSATION_SOURCE) as ConversationSource? }
    /**
     * True only while showAdvertise writes isChecked, so the checkbox listener can tell a
     * state-driven update from a user tap.
     */
    private var settingAdvertise = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes this fragment to the view model built from the four argument values; every
        // emitted state runs the block below.
        StorefrontModule.shoppableGameItemViewModel.collectStatesOn(
            this,
            gameItem,
            seller,
            source,
            conversationSource
        ) { _, state ->
            getDialogCardView()?.visibility =
                if (state is ShoppableGameItemViewModel.State.Initializing) View.INVISIBLE else View.VISIBLE
            // The card is hidden only while Initializing, so an empty layout never flashes, and
            // the spinner shows only during Loading.
            loadingView?.visibility =
                if (state is ShoppableGameItemViewModel.State.Loading) View.VISIBLE else View.GONE
            when (state) {
                is ShoppableGameItemViewModel.State.Initializing -> {
                }
                is ShoppableGameItemViewModel.State.Initialized -> {
                    showInitialized(state)
                }
                is ShoppableGameItemViewModel.State.Loading -> {
                    // Loading wraps the last Initialized state, so the content and buttons stay
                    // drawn underneath the spinner.
                    showInitialized(state.initialized)
                }
                is ShoppableGameItemViewModel.State.AddedToStorefront -> {
                    // Each terminal outcome just closes the dialog; the view model owns whatever
                    // follows.
                    dismiss()
                }
                is ShoppableGameItemViewModel.State.RemovedFromStorefront -> {
                    dismiss()
                }
                is ShoppableGameItemViewModel.State.RoutedToCashShop -> {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The string tags given to custom and the buttons are what viewWith later uses to find
        // those views in showInitialized.
        return dialog {
            custom(R.layout.shoppable_game_item_dialog_content, VIEW_CONTENT)
            primaryButton(org.cocos2dx.lib.R.string.send_an_offer, VIEW_SEND_AN_OFFER_BUTTON) {
                // The offer text fills the seller's username and the item's display name into the
                // localized template.
                val offerMessage = getHrString(
                    org.cocos2dx.lib.R.string.are_you_still_selling,
                    (seller as SpecificUser).user.username.value,
                    gameItem.displayName(requireContext())
                )
                viewModel {
                    sendAnOffer(MessageContent(offerMessage))
                }
                // Sending an offer closes at once, while add and remove keep the dialog open until
                // the view model reports AddedToStorefront or RemovedFromStorefront.
                dismiss()
            }
            primaryButton(org.cocos2dx.lib.R.string.list_item_to_storefront, VIEW_ADD_TO_STOREFRONT_BUTTON) {
                viewModel {
                    addToStorefront()
                }
            }
            primaryDestructiveButton(
                org.cocos2dx.lib.R.string.remove_from_storefront,
                VIEW_REMOVE_FROM_STOREFRONT_BUTTON
            ) {
                viewModel {
                    removeFromStorefront()
                }
            }
            topEndButton(org.cocos2dx.lib.R.drawable.icon_close) {
                dismiss()
            }
            // With auto-dismiss off, a button tap alone never closes the dialog, so the close
            // button and outside taps call dismiss themselves.
            autoDismiss(false)
            onTapOutside {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topEndButton?.setText(R.string.close) // the close icon's word

        // The new checked value is ignored; the view model keeps the advertise flag and its next
        // state sets the box through showAdvertise.
        view.findViewById<MaterialCheckBox>(R.id.advertiseCheckBox).setOnCheckedChangeListener { _, _ ->
            if (!settingAdvertise) {
                viewModel {
                    toggleAdvertise()
                }
            }
        }

        // Only clothing and emotes can be previewed; a missing item id becomes an empty string
        // rather than null.
        val previewVariant = when (gameItem.type) {
            GameItemType.Clothing -> PreviewVariant.Clothing(gameItem.id?.value.orEmpty())
            GameItemType.Emote -> PreviewVariant.Emote(gameItem.id?.value.orEmpty())
            else -> null
        }

        // The preview button is made visible and wired only when a variant exists.
        previewVariant?.let { variant ->
            view.findViewById<View>(R.id.previewButton).run {
                visibility = View.VISIBLE
                setOnThrottledClickListener {
                    // The activity's fragment manager is used, so the preview is attached to the
                    // activity rather than nested inside this dialog.
                    PreviewDialog.show(variant, requireActivity().supportFragmentManager)
                }
            }
        }
    }

    private fun showInitialized(state: ShoppableGameItemViewModel.State.Initialized) {
        // The content view was registered under VIEW_CONTENT in onCreateView, and every section
        // below looks its widgets up inside it.
        val contentView = viewWith(VIEW_CONTENT)!!
        showGameItem(contentView, state.gameItem)
        showRarity(contentView, state.gameItem)
        showBadge(contentView, state.gameItem)
        showSeller(contentView, state.seller)
        showAdvertise(
            contentView,
            state.showAdvertiseCheckbox,
            state.advertise,
            state.adPrice,
            state.freeAdTimestamp
        )
        // Each button's visibility comes from its own state flag, so any mix of the three can
        // appear.
        viewWith(VIEW_SEND_AN_OFFER_BUTTON)?.visibility =
            if (state.showSendAnOffer) View.VISIBLE else View.GONE
        viewWith(VIEW_ADD_TO_STOREFRONT_BUTTON)?.visibility =
            if (state.showAddToStorefront) View.VISIBLE else View.GONE
        viewWith(VIEW_REMOVE_FROM_STOREFRONT_BUTTON)?.visibility =
            if (state.showRemoveFromStorefront) View.VISIBLE else View.GONE
    }

    private fun showGameItem(view: View, gameItem: ShoppableGameItem) {
        view.findViewById<ImageView>(R.id.gameItemImageView).run {
            load(GameItemImage(gameItem))
        }
        view.findViewById<TextView>(R.id.gameItemNameTextView).run {
            text = gameItem.displayName(requireContext())
        }
    }

    private fun showRarity(view: View, gameItem: ShoppableGameItem) {
        // The card color is always set from the rarity, but the whole container is hidden when the
        // rarity is Rarity.None.
        val displayRarity = gameItem.displayRarity
        view.findViewById<MaterialCardView>(R.id.gameItemRarityContainer).run {
            setCardBackgroundColor(displayRarity.color(requireContext()))
            visibility = if (displayRarity != Rarity.None) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.gameItemRarityTextView).run {
            setText(displayRarity.displayTextResource())
        }
    }

    private fun showBadge(view: View, gameItem: ShoppableGameItem) {
        view.findViewById<ItemBadgeView>(R.id.gameItemBadgeView).run {
            val badge = gameItem.itemMetadata
            val rarity = gameItem.displayRarity
            // ItemMetadata.NULL is the marker for "no badge", which hides the view instead of
            // drawing an empty badge.
            if (badge == ItemMetadata.NULL) {
                visibility = View.GONE
            } else {
                setBadge(badge)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null seller hides both the avatar and the username rather than showing blanks.
     */
    private fun showSeller(view: View, user: User?) {
        val userAvatarView = view.findViewById<UserAvatarView>(R.id.userAvatarView)
        val usernameTextView = view.findViewById<TextView>(R.id.usernameTextView)
        if (user != null) {
            userAvatarView.visibility = View.VISIBLE
            usernameTextView.visibility = View.VISIBLE
            // Tapping the avatar pushes the seller's profile route and then closes this dialog.
            userAvatarView.initialize(user) {
                NavigationModule.router()
                    .push(UserIdProfileRoute(it.id))
                dismiss()
            }
            usernameTextView.text = user.username.value
        } else {
            userAvatarView.visibility = View.GONE
            usernameTextView.visibility = View.GONE
        }
    }

    private fun showAdvertise(
        view: View,
        showCheckbox: Boolean,
        advertised: Boolean,
        adPrice: Price?,
        timestamp: Timestamp?
    ) {
        val advertiseCheckbox = view.findViewById<MaterialCheckBox>(R.id.advertiseCheckBox)
        val currencyImageView = view.findViewById<View>(R.id.currencyImageView)
        val priceTextView = view.findViewById<TextView>(R.id.priceTextView)
        advertiseCheckbox.visibility = if (showCheckbox) View.VISIBLE else View.GONE
        // Setting isChecked fires the change listener synchronously; raising the flag first stops
        // that echo from calling toggleAdvertise.
        settingAdvertise = true
        advertiseCheckbox.isChecked = advertised
        settingAdvertise = false
        // The price row appears only when the ad price and the free-ad time are both present.
        if (adPrice != null && timestamp != null) {
            currencyImageView.visibility = View.VISIBLE
            priceTextView.visibility = View.VISIBLE
            // Milliseconds left until the timestamp are turned into whole seconds; for example, a
            // timestamp 90,500 ms ahead gives 90.
            val timeString = DateUtils.timeLeftString(
                ((timestamp.millis - System.currentTimeMillis()) / 1000).toInt(),
                DateUtils.TimeDisplayFormat.CONCISE
            )
            // Renders as the price amount followed by the localized free-ad countdown in
            // parentheses.
            priceTextView.text =
                "${adPrice.amount} (${getHrString(org.cocos2dx.lib.R.string.free_storefront_ad_in, timeString)})"
        } else {
            currencyImageView.visibility = View.GONE
            priceTextView.visibility = View.GONE
        }
    }

    /**
     * Runs block against the view model once it is ready, passing the same four argument values
     * that onCreate passes to collectStatesOn.
     */
    private fun viewModel(block: ShoppableGameItemViewModel.() -> Unit) {
        StorefrontModule.shoppableGameItemViewModel.onReadyFor(
            this,
            gameItem,
            seller,
            source,
            conversationSource
        ) {
            block(it)
        }
    }

    companion object {
        private const val ARG_GAME_ITEM = "ARG_GAME_ITEM"
        private const val ARG_SELLER = "ARG_SELLER"
        private const val ARG_SOURCE = "ARG_SOURCE"
        private const val ARG_CONVERSATION_SOURCE = "ARG_CONVERSATION_SOURCE"
        private const val VIEW_CONTENT = "ShoppableGameItemDialogFragment_VIEW_CONTENT"
        private const val VIEW_SEND_AN_OFFER_BUTTON = "ShoppableGameItemDialogFragment_VIEW_SEND_AN_OFFER_BUTTON"
        private const val VIEW_ADD_TO_STOREFRONT_BUTTON = "ShoppableGameItemDialogFragment_VIEW_ADD_TO_STOREFRONT_BUTTON"
        private const val VIEW_REMOVE_FROM_STOREFRONT_BUTTON = "ShoppableGameItemDialogFragment_VIEW_REMOVE_FROM_STOREFRONT_BUTTON"
        /**
         * Creates and shows the dialog; the sources are optional and default to null.
         */
        fun show(
            fragmentManager: FragmentManager,
            gameItem: ShoppableGameItem,
            seller: UserPointer,
            source: StorefrontSource? = null,
            conversationSource: ConversationSource? = null
        ) {
            ShoppableGameItemDialogFragment().apply {
                arguments = bundleOf(
                    ARG_GAME_ITEM to gameItem,
                    ARG_SELLER to seller,
                    ARG_SOURCE to source,
                    ARG_CONVERSATION_SOURCE to conversationSource
                )
            }.show(fragmentManager, "ShoppableGameItemDialogFragment")
        }
    }
}

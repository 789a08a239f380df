/*
 * Shows a tipping dialog in which the user picks a tip item with a slider, sees the receiver and
 * their own wallet, optionally writes a message, and sends the tip. In onCreate it subscribes
 * render to the shared TippingModule view model and calls init with the tipping type. After that,
 * view events flow back through the viewModel helper: tipItemChanged when the slider moves and tip
 * when the user sends. A Loaded state redraws the whole card and rebinds the send button, Tipped
 * shows a wallet notification and closes, and Error closes. A window-insets listener resizes the
 * card while the keyboard is open.
 */
package com.hr.ui.tipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.TipSelectionDialogBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.models.AvatarBridgeImage
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.DescriptorId
import com.hr.models.GameItemType
import com.hr.models.Price
import com.hr.models.WalletUpdateInAppNotification
import com.hr.navigation.NavigationModule
import com.hr.tipping.TipSelectionViewModel
import com.hr.tipping.TippingType
import com.hr.ui.shop.NotEnoughCurrencyDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class TipSelectionDialog : BaseDialogFragment(), AutoScoped {
    private var _binding: TipSelectionDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; animate and prepareForAnimation use
     * _binding with safe calls instead.
     */
    private val binding: TipSelectionDialogBinding get() = _binding!!

    /**
     * Reads the value that createInstance stores under the same key, and throws if the dialog was
     * created without arguments.
     */
    private val tippingType: TippingType by lazy { requireArguments().getSerializable("ARG_TIPPING_TYPE") as TippingType }
    private val dp16 by lazy { 16.dp }
    /**
     * Space kept free above the card while the keyboard is shown, used in
     * adjustLayoutWhenKeyboardVisible.
     */
    private val topOffset: Int by lazy { 120.dp }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TipSelectionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // States are rendered as they arrive; init then asks the view model to load data for this
        // tipping type.
        TippingModule.viewModel.collectStatesOn(this, requireContext()) { render(it) }

        viewModel {
            init(tippingType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tipWallet.setPrimaryCurrency(tippingType.currency)
        binding.tipWallet.setup(WalletView.WalletMode.LIGHT, *getWalletPartsForMode(tippingType.currency))

        // Tapping the wallet closes this dialog; the false result is handed back to WalletView.
        binding.tipWallet.setOnWalletClickedListener {
            dismiss()
            false
        }

        binding.cancelButton.setOnThrottledClickListener {
            dismiss()
        }

        binding.root.setOnThrottledClickListener {
            dismiss()
        }

        // Only user drags are forwarded, so the slider value set in renderLoadedState is not
        // echoed back to the view model as a new selection.
        binding.tipSelectionSeekBar.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel { tipItemChanged(value.toInt()) }
            }
        }

        binding.tipMessage.setOnThrottledClickListener {
            onScopeReady {
                // The scope value passed by onScopeReady goes to TipMessageDialog together with
                // the parent fragment manager.
                TipMessageDialog.show(parentFragmentManager, it)
            }
        }

        adjustLayoutWhenKeyboardVisible(view.rootView)
    }

    /**
     * Fades the card in and slides it to its resting place over 200 ms, starting after a 100 ms
     * delay. The run block calls super.animate even when the binding is gone, and its result is
     * the return value.
     */
    override fun animate() = _binding?.cardView?.animate()
        ?.alpha(1f)
        ?.translationY(0f)
        ?.setDuration(200)
        ?.setStartDelay(100)
        ?.setInterpolator(AccelerateDecelerateInterpolator())
        ?.start()
        .run {
            super.animate()
        }

    override fun prepareForAnimation() {
        _binding?.cardView?.alpha = 0f
        // Starts the card one full measured height below its final place, or at 0 if it has not
        // been measured yet.
        _binding?.cardView?.translationY = _binding?.cardView?.measuredHeight?.toFloat() ?: 0f
        super.prepareForAnimation()
    }

    // Resizes the card so it stays above the keyboard while the keyboard is shown
    private fun adjustLayoutWhenKeyboardVisible(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val isKeyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            val params = binding.cardView.layoutParams as ConstraintLayout.LayoutParams
            // For example, with a 2000 px root, an 800 px keyboard and a 360 px topOffset, the
            // card becomes 840 px tall. With a 120 px navigation bar its bottom margin is 680 px.
            // When the keyboard hides, the card goes back to WRAP_CONTENT with no margin.
            params.height = if (isKeyboardVisible) view.height - keyboardHeight - topOffset else ViewGroup.LayoutParams.WRAP_CONTENT
            params.bottomMargin = if (isKeyboardVisible) keyboardHeight - navigationBarHeight else 0
            binding.cardView.layoutParams = params

            // Passes the insets on to the default handling for the view, so normal inset
            // processing still happens.
            ViewCompat.onApplyWindowInsets(v, windowInsets)
        }
    }

    private fun getWalletPartsForMode(currency: Currency): Array<WalletParts> {
        // PocketCoins wallets show only the add button; every other currency shows the basic parts
        // plus the add button.
        return when (currency) {
            Currency.PocketCoins -> arrayOf(WalletParts.AddButton)
            else -> WalletParts.basic + WalletParts.AddButton
        }
    }

    private fun render(state: TipSelectionViewModel.State) {
        when (state) {
            is TipSelectionViewModel.State.Loaded -> renderLoadedState(state)
            is TipSelectionViewModel.State.Tipped -> onTipped(state)
            is TipSelectionViewModel.State.Error -> dismiss()
            TipSelectionViewModel.State.Idle -> {}
        }
    }

    private fun onTipped(state: TipSelectionViewModel.State.Tipped) {
        // No notification is shown when amountSpent is null. Otherwise the amount is negated, so
        // spending 50 shows a change of -50 for that currency.
        state.amountSpent?.let {
            InAppNotifications.show(
                WalletUpdateInAppNotification(
                    mapOf(it.currency to -it.amount)
                )
            )
        }
        dismiss()
    }

    private fun renderLoadedState(state: TipSelectionViewModel.State.Loaded) {
        // These thresholds apply only to TipJar tips. At 100 gold or less the message button is
        // hidden and the hint is shown; at 101 the button appears. At 5000 or more the button gets
        // the highlighted theme and glare.
        val lowTipValue = state.type is TippingType.TipJar && state.currentTipGoldAmount() <= 100
        binding.minimumTipForAMessageHint.isVisible = lowTipValue
        binding.tipMessage.isVisible = !lowTipValue

        val highTipValue = state.type is TippingType.TipJar && state.currentTipGoldAmount() >= 5000
        if (highTipValue) {
            binding.tipMessage.setBackgroundTintFromTheme(R.attr.colorHighTipBackground)
            binding.tipMessage.setTextColorFromTheme(R.attr.colorHighTipOnBackground)
            binding.glareView.isVisible = true
        } else {
            binding.tipMessage.setBackgroundTint(R.color.gray_5)
            binding.tipMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_2))
            binding.glareView.isVisible = false
        }

        binding.tipSelectionSeekBar.value = state.selectedItemIndex.toFloat()
        binding.tipSelectionSeekBar.isVisible = true
        binding.sendTipButton.isVisible = true
        binding.tipReceiverAvatar.load(AvatarBridgeImage(state.type.user), transformation = ImageLoader.Transformation.CircleCrop)
        binding.tipReceiverUsername.text = state.type.user.username.value
        // The upper bound is the item count minus one, so each slider step is one list index: 5
        // items give steps 0 to 4.
        binding.tipSelectionSeekBar.valueTo = state.availableTipItems.size.dec().toFloat()

        renderCurrentVaultItem(state)

        // The listener is rebound on every Loaded state, so a click checks affordability and
        // currency from the latest state.
        binding.sendTipButton.setOnThrottledClickListener {
            if (state.canAffordSelectedItem) {
                viewModel { tip() }
            } else {
                NotEnoughCurrencyDialog.show(
                    this,
                    {
                        // Confirming in the not-enough-currency dialog opens the cash shop for the
                        // tipping currency and closes this dialog.
                        NavigationModule.router().push(CashShopRoute(state.type.currency, true))
                        dismiss()
                    },
                    state.type.currency
                )
            }
        }

        val hasMessage = state.hasMessage()
        // Four text colors: dark bronze for a message on a high tip, gray_2 for a message
        // otherwise, half bronze for the placeholder on a high tip, and gray_3 for the placeholder
        // otherwise.
        binding.tipMessage.setTextColor(
            binding.tipMessage.resources.getColor(
                if (hasMessage && highTipValue) R.color.dark_bronze
                else if (hasMessage) R.color.gray_2
                else if (highTipValue) R.color.dark_bronze_50
                else R.color.gray_3
            )
        )
        binding.tipMessage.text = if (hasMessage) state.tipMessage else binding.tipMessage.getHrString(R.string.write_a_message_placeholder)
    }

    private fun renderCurrentVaultItem(state: TipSelectionViewModel.State.Loaded) {
        // An index outside the list returns early, and the item views keep their previous content.
        val currentItem = state.availableTipItems.getOrNull(state.selectedItemIndex) ?: return

        binding.goldBarImage.load(GameItemImage(currentItem))
        binding.selectedGoldBarValue.text = currentItem.displayName(requireContext(), currentItem.type == GameItemType.PocketCoins)
        // Throws if the selected item has no price.
        val price: Price = currentItem.price!!

        // If the user already owns the selected item in the vault, the button reads plain send
        // text. Otherwise it shows the price grouped to thousands, with a 16dp currency icon
        // bitmap placed in by LocalizationParser.
        binding.sendTipButton.text = if (state.hasSelectedItemInVault) {
            getString(R.string.send_tip)
        } else {
            LocalizationParser(
                getHrString(
                    R.string.send_tip_for,
                    price.amount.asGroupedToThousands
                )
            )
                .insertBitmap(requireContext(), price.getCurrencyIcon(requireContext(), 16.dp))
                .parse()
        }

        if (state.hasSelectedItemInVault) {
            // The owned count is looked up by a DescriptorId built from the item id, and shows 0
            // when the map has no entry.
            binding.selectedGoldBarOwnedAmount.text = getHrString(R.string.owned_amount, state.ownedItemsMap[DescriptorId(currentItem.id.value)] ?: 0)
        } else {
            binding.selectedGoldBarOwnedAmount.text = ""
        }
    }

    /**
     * Runs the block against the view model only once the scoped instance is ready for this
     * fragment. The init, tipItemChanged and tip calls all go through this helper.
     */
    private inline fun viewModel(crossinline block: TipSelectionViewModel.() -> Unit) {
        TippingModule.viewModel.onReadyFor(this, requireContext()) {
            it.block()
        }
    }

    companion object {
        fun show(fragment: Fragment, type: TippingType) {
            val instance = createInstance(type)
            // This overload also sets the calling fragment as target with request code 0, and it
            // shows the dialog in that fragment's parent fragment manager.
            instance.setTargetFragment(fragment, 0)
            instance.show(fragment.parentFragmentManager, "TipSelectionDialog")
        }

        fun show(fragmentManager: FragmentManager, type: TippingType) {
            createInstance(type).show(fragmentManager, "TipSelectionDialog")
        }

        private fun createInstance(type: TippingType): TipSelectionDialog {
            return TipSelectionDialog().apply {
                // Stores the tipping type under the key that the lazy tippingType reads back.
                arguments = bundleOf(
                    "ARG_TIPPING_TYPE" to type
                )
            }
        }
    }
}

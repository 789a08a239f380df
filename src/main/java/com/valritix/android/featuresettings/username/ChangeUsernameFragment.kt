/*
 * Screen for changing the player's username. onCreate subscribes to the shared view model's states
 * and hands each one to render, which fills the loading overlay, description, validation message,
 * reservation notice and change button, then opens a dialog if the state asks for one. Typing and
 * button clicks flow back to the view model through the viewModel helper, and dialog buttons come
 * back through onDialogAction. A paid change plays a currency spend animation before the final
 * dialog, and that dialog's only button reloads the app through the host activity.
 */
package com.valritix.android.featuresettings.username

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Size
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.text.toSpannable
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.AppReloadListener
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.ChangeUsernameFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.amountString
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.extensions.asGroupedToThousands
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.Username
import com.hr.models.shop.CurrencyAnimation
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.ui.animation.playCurrencyAnimation
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import java.util.concurrent.TimeUnit
import org.cocos2dx.lib.R
import settings.ChangeUsernameViewModel

class ChangeUsernameFragment : Fragment(com.pz.life.android.R.layout.change_username_fragment), DialogFragmentCallback, AutoScoped {

    private val binding by viewBinding(ChangeUsernameFragmentBinding::bind)

    /**
     * Lazy, so the controller is built only once render first needs it. Every edit wraps the text
     * in a Username and stores it as newUsername on the view model.
     */
    private val usernameTextViewController by lazy {
        TextViewController(this, com.pz.life.android.R.id.usernameEditText) { viewModel { newUsername = Username(it) } }
    }

    /**
     * The pixel size for the square currency icon, computed once and used for both sides of the
     * icon in the button text.
     */
    private val dp16 = DesignUtils.dp2px(16f)

    /**
     * Picks one of four button labels. A free change in short form is plain text with no price. A
     * free change in long form shows the regular price struck through with the currency icon. A
     * paid change shows the price with the icon, in a short or long string.
     */
    private fun getButtonTextForNameChange(isFreeNameChange: Boolean, price: Price, isShort: Boolean): Spannable {
        // The drawable is chosen by the price's currency and is used only by the three branches
        // that insert an icon.
        val currencyIcon = requireContext().getDrawable(price.currency.icon())

        return if (isFreeNameChange) {
            if (isShort) {
                getHrString(R.string.change_name_free_short).toSpannable()
            } else {
                LocalizationParser(
                    getHrString(
                        R.string.change_name_free,
                        price.amount.asGroupedToThousands
                    )
                )
                    .strikethrough()
                    .insertDrawable(currencyIcon!!, Size(dp16, dp16))
                    .parse()
            }
        } else {
            if (isShort) {
                LocalizationParser(
                    getHrString(
                        R.string.change_name_short,
                        price.amount.asGroupedToThousands
                    )
                )
                    .insertDrawable(currencyIcon!!, Size(dp16, dp16))
                    .parse()
            } else {
                LocalizationParser(
                    getHrString(
                        R.string.change_name,
                        price.amount.asGroupedToThousands
                    )
                )
                    .insertDrawable(currencyIcon!!, Size(dp16, dp16))
                    .parse()
            }
        }
    }

    /**
     * Builds a validation line of the form "{0} message" and draws the given icon over the "{0}"
     * characters. For example, "{0} Available" keeps the space after the icon as a gap before the
     * text. Errors go to the input layout's error slot. Other messages go to its helper text.
     */
    private fun setValidationIconTextAndColor(@StringRes text: Int, isError: Boolean, icon: Int, vararg formatArgs: Any) {
        // The leading "{0}" placeholder is covered by the icon span
        val message = "{0} " + getHrString(text, *formatArgs)
        val spanMessage = SpannableStringBuilder(message)
        val drawable = requireContext().getDrawable(icon)
        drawable?.setBounds(0, 0, DesignUtils.dp2px(16f), DesignUtils.dp2px(16f))

        val imageSpan = ImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BOTTOM)
        // The end index 3 equals the length of "{0}", so the span covers exactly the placeholder.
        // Changing the prefix means changing this index too.
        spanMessage.setSpan(imageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (isError) {
            binding.usernameInputLayout.error = spanMessage.toSpannable()
        } else {
            // The error is cleared first so an earlier error no longer takes the place of the
            // helper text.
            binding.usernameInputLayout.error = null
            binding.usernameInputLayout.helperText = spanMessage.toSpannable()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // States are collected with the fragment as owner, and render runs for each emitted state.
        with (ChangeUsernameModule) {
            viewModel.collectStatesOn(this@ChangeUsernameFragment) { render(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This click only starts the change. The confirmation dialog appears later, when a state
        // arrives with activeDialog set to CONFIRMATION.
        binding.changeUsernameButton.setOnClickListener {
            hideKeyboard()
            viewModel { changeUsername() }
        }
        binding.backButton.setOnThrottledClickListener {
            hideKeyboard()
            NavigationModule.router().pop()
        }
    }

    private fun render(state: ChangeUsernameViewModel.State) {
        // Nothing is drawn until the state reports it is loaded, so the view keeps its layout
        // defaults until then.
        if (!state.isLoaded()) {
            return
        }

        binding.apply {
            loadingView.isVisible = state.loadingState == ChangeUsernameViewModel.LoadingState.Loading
            // The field is prefilled with the active username only while the state holds no new
            // name. Once the user has typed, later renders leave the field alone.
            if (state.newUsername == null) {
                usernameTextViewController.text = state.activeUsername?.value ?: ""
            }

        }
        renderChangeDescriptionText(state)
        renderValidationMessage(state)
        renderReservationText(state)
        renderChangeUsernameButton(state)

        // After a change, a paid change with a known price plays the spend animation first, and
        // the dialog opens from the animation's end callback. Free changes, or a missing price, go
        // straight to the dialog.
        if (state.activeDialog == ChangeUsernameViewModel.Dialog.RESTART_APP) {
            val price = state.nextChangePrice
            if (state.changeType == ChangeUsernameViewModel.ChangeType.Paid && price != null) {
                playSpendAnimation(price)
            } else {
                showUsernameChangedDialog()
            }
        } else if (state.activeDialog == ChangeUsernameViewModel.Dialog.CONFIRMATION) {
            showConfirmationDialog(state)
        }
    }

    /**
     * The animation runs from the root view toward the change button. Its start and end are both
     * reported to the view model, with a currency-specific sound played at the start. The
     * customCurrencyId is passed as the bitmap text.
     */
    private fun playSpendAnimation(price: Price) {
        binding.root.playCurrencyAnimation(
            targetView = binding.changeUsernameButton,
            currency = price.currency,
            animation = CurrencyAnimation.SpendMultiple,
            bitmapText = price.customCurrencyId,
            onStart = {
                viewModel { startSpendAnimation() }
                PlayerModule.soundsPlayer().play(price.currency.getSpendSoundEffect())
            },
            onEnd = {
                viewModel { endSpendAnimation() }
                showUsernameChangedDialog()
            }
        )
    }

    /**
     * The dialog can't be cancelled and doesn't dismiss itself. Its single button sends
     * ACTION_RESTART_APP, which reloads the app.
     */
    private fun showUsernameChangedDialog() {
        showDialog {
            alertImage()
            title(R.string.username_changed)
            message(R.string.username_apply_changes)
            primaryButton(R.string.got_it, ACTION_RESTART_APP)
            cancelable(false)
            autoDismiss(false)
        }
    }

    /**
     * The dialog shows the wallet, with a buy action, and a bold title holding the new name. The
     * message reuses the screen's description text. The button uses the short label, and its
     * action confirms the change.
     */
    private fun showConfirmationDialog(state: ChangeUsernameViewModel.State) {
        showDialog {
            alertImage()
            wallet(WalletView.WalletMode.DARK, WalletParts.dialogBasic, ACTION_BUY_GEMS)
            title {
                LocalizationParser(
                    getHrString(
                        R.string.are_you_sure_you_want_to_change_name, state.newUsername?.value ?: ""
                    )
                ).bold(requireContext())
                    .parse()
            }

            message { getChangeDescriptionText(state) }

            primaryButton(getChangeButtonText(state, true), ACTION_CONFIRM_USERNAME_CHANGE)
        }
    }

    private fun renderReservationText(state: ChangeUsernameViewModel.State) {
        if (state.reservedUsername != null) {
            // Whole days left on the reservation. The end time in seconds and the current time in
            // milliseconds are each cut down to whole days before subtracting. For example,
            // 1,728,000 s (20 days) minus 1,209,600,000 ms (14 days) gives 6. Without an end time
            // the count is 0.
            val days = state.reservedUntil?.let {
                TimeUnit.SECONDS.toDays(it.value) - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
            } ?: 0L
            binding.changeUsernameBackMessage.text = LocalizationParser(
                    getHrString(
                        R.string.username_reservation_description, state.reservedUsername!!.value, days
                    )
                ).bold(requireContext())
                .parse()
            binding.changeUsernameBackMessage.isVisible = true
        } else {
            binding.changeUsernameBackMessage.isVisible = false
        }
    }

    private fun renderChangeDescriptionText(state: ChangeUsernameViewModel.State) {
        binding.descriptionTextView.text = getChangeDescriptionText(state)
    }

    /**
     * Each change type has its own text, but all three use regularChangePrice. That price must be
     * non-null for any state that reaches this method.
     */
    private fun getChangeDescriptionText(state: ChangeUsernameViewModel.State): CharSequence =
        when (state.changeType) {
            ChangeUsernameViewModel.ChangeType.First -> {
                getHrString(
                    R.string.first_username_change_description,
                    state.regularChangePrice!!.amountString(resources)
                )
            }
            ChangeUsernameViewModel.ChangeType.Paid -> {
                getHrString(
                    R.string.username_change_description,
                    state.regularChangePrice!!.amountString(resources)
                )
            }
            ChangeUsernameViewModel.ChangeType.BackToReserved -> {
                getHrString(
                    R.string.reserved_username_change_description,
                    state.regularChangePrice!!.amountString(resources)
                )
            }
        }

    private fun getChangeButtonText(state: ChangeUsernameViewModel.State, isShort: Boolean): CharSequence {
        // With no price for the current input, the label is empty.
        val nextChangePrice = state.changePriceForCurrentInput ?: return ""

        // First and BackToReserved changes are shown as free, against the regular price. Paid
        // changes show the price that applies to the current input.
        val buttonText = when (state.changeType) {
            ChangeUsernameViewModel.ChangeType.First -> {
                getButtonTextForNameChange(true, state.regularChangePrice!!, isShort)
            }
            ChangeUsernameViewModel.ChangeType.Paid -> {
                getButtonTextForNameChange(false, nextChangePrice, isShort)
            }
            ChangeUsernameViewModel.ChangeType.BackToReserved -> {
                getButtonTextForNameChange(true, state.regularChangePrice!!, isShort)
            }
        }
        return buttonText
    }

    private fun renderValidationMessage(
        state: ChangeUsernameViewModel.State
    ) {
        // A state without a validation result leaves whatever error or helper text was last shown.
        if (state.validationResult != null) {
            val validationState = state.validationResult?.validation
            when (validationState) {
                ChangeUsernameViewModel.Validation.Available -> {
                    setValidationIconTextAndColor(
                        R.string.available,
                        false,
                        R.drawable.icon_accepted
                    )
                }
                ChangeUsernameViewModel.Validation.AlreadyTaken -> {
                    setValidationIconTextAndColor(
                        R.string.already_taken,
                        true,
                        R.drawable.icon_denied
                    )

                }
                ChangeUsernameViewModel.Validation.IllegalLength -> {
                    // 3 and 14 fill the format arguments of the length message.
                    setValidationIconTextAndColor(
                        R.string.length_between_characters,
                        isError = true,
                        icon = R.drawable.icon_denied,
                        formatArgs = *arrayOf(3, 14)
                    )
                }
                ChangeUsernameViewModel.Validation.NotAllowed -> {
                    setValidationIconTextAndColor(
                        R.string.username_words_not_allowed,
                        true,
                        R.drawable.icon_denied
                    )
                }
                ChangeUsernameViewModel.Validation.SameAsOriginal -> {
                    setValidationIconTextAndColor(
                        R.string.username_must_be_different,
                        true,
                        R.drawable.icon_denied
                    )
                }
                null -> TODO()
            }
        }
    }

    /**
     * Enabled and visible flags always follow the state. The label is rewritten only when both the
     * next change price and the current-input price are known, otherwise the previous label stays.
     */
    private fun renderChangeUsernameButton(state: ChangeUsernameViewModel.State) {
        binding.changeUsernameButton.isEnabled = state.shouldEnableChangeButton()
        binding.changeUsernameButton.isVisible = state.shouldShowChangeButton()
        state.nextChangePrice?.let { _ ->
            state.changePriceForCurrentInput?.let { _ ->
                binding.changeUsernameButton.text = getChangeButtonText(state, false)
            }
        }
    }

    /**
     * Every call into the view model goes through here. The block runs once the scoped view model
     * is ready for this fragment, so clicks and text edits may be applied later rather than at
     * once.
     */
    private fun viewModel(block: ChangeUsernameViewModel.() -> Unit) {
        ChangeUsernameModule.viewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Dialog buttons come back here with the ids from the companion object.
     */
    override fun onDialogAction(actionId: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when (actionId) {
            ACTION_CONFIRM_USERNAME_CHANGE -> {
                viewModel { changeUsernameConfirmed() }
            }

            ACTION_RESTART_APP -> {
                doRestartApp()
            }
            ACTION_BUY_GEMS -> {
                // Opens the cash shop for Currency.Gold when the wallet's buy action is used in
                // the confirmation dialog.
                NavigationModule.router().push(CashShopRoute(Currency.Gold, true))
            }
        }
    }

    override fun onDialogDismissed(dialogFragment: BaseDialogFragment) {
        // Every dialog dismissal is reported, whichever dialog it was.
        viewModel { dialogDismissed() }
    }

    /**
     * The host activity must implement AppReloadListener, or this cast throws a
     * ClassCastException.
     */
    private fun doRestartApp() {
        (activity as AppReloadListener).reloadApp()
    }

    companion object {
        /**
         * The action ids must stay distinct from each other, because onDialogAction tells the
         * actions apart by these values alone.
         */
        private const val ACTION_CONFIRM_USERNAME_CHANGE = 2
        private const val ACTION_RESTART_APP = 1
        private const val ACTION_BUY_GEMS = 3


        /**
         * The screen takes no arguments, so its bundle is empty.
         */
        fun buildArgs() = bundleOf()
    }
}

/*
 * Shows a dialog where a room moderator can buy voice-chat time with in-app currency, and counts
 * down the voice time left. onCreate subscribes to the view model, and every emitted state goes
 * through renderState, which redraws the timer, title, message, buttons and errors and may start
 * the spend animation. The primary button sends addVoiceTime. When a later state reports the time
 * as added, the animation runs, then its last block updates the wallet, asks for the microphone,
 * acknowledges and dismisses. A CannotAfford error instead opens the voice-token store and
 * dismisses.
 */
package com.hr.ui.room

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.valritix.android.account.FirstTimeSafetyDialogFragment
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.VoiceTimeDialogControlsBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.main.MainActivity
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.asSecondsTimeIntervalSinceNowInSeconds
import com.hr.extensions.isVoiceActive
import com.hr.models.Currency
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.Price
import com.hr.models.WalletUpdateInAppNotification
import com.hr.models.shop.CurrencyAnimation
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.ui.animation.playCurrencyAnimation
import com.hr.voice.VoiceTimeDialogViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import java.util.concurrent.TimeUnit

class VoiceTimeDialog : BaseDialogFragment(), AutoScoped {

    /**
     * Pixel sizes computed once on first use: dp16 sizes the currency icon in the button text and
     * dp20 sizes the timer text.
     */
    private val dp16 by lazy { DesignUtils.dp2px(16f) }
    private val dp20 by lazy { DesignUtils.dp2px(20f) }
    /**
     * Holds the single running countdown; startTimer cancels the previous one before replacing it,
     * and stopTimer and onDestroyView cancel it.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Set when the spend animation starts and never cleared here, since the dialog dismisses at
     * the end of that animation.
     */
    private var isSpendAnimationRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAllowDismissOnBackground(false)
        // Every state emission, including repeats, re-runs renderState, so each render step must
        // tolerate being applied many times.
        RoomModule.voiceTimeDialogViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    private fun renderState(state: VoiceTimeDialogViewModel.State) {
        val isVoiceActive = state.currentRoom?.isVoiceActive == true
        // With no room or no end time, 0 is passed, and the timer stops whenever updateTimer finds
        // a non-positive interval.
        updateTimer(state.currentRoom?.voiceEndsAt?.value ?: 0)
        setupTitle(isVoiceActive)
        setupMessage(isVoiceActive, state.voiceDuration)
        setupActionButtons(state.voicePrice, isVoiceActive, state.canModerateRoom, state.voiceDuration)
        renderError(state.error, state.storeId)
        // The voice-time-added flag stays set until voiceTimeAddAcknowledged is sent at the end of
        // the animation, so renders before that point skip it while the animation is running.
        if (state.voiceTimeAdded && !isSpendAnimationRunning) {
            handleVoiceTimeAdded(state.voicePrice)
        }
        // The listener is replaced on every render so the click uses the latest storeId; with a
        // null storeId it only dismisses.
        walletView?.setOnWalletClickedListener {
            dismiss()
            state.storeId?.let(::openVoiceTokensStore)
            true
        }
    }

    private fun handleVoiceTimeAdded(price: Price?) {
        // If the controls view is missing, it returns before setting the flag, so a later render
        // with the flag still set can try again.
        val controlsView = viewWith(CONTROLS_TAG) ?: return
        isSpendAnimationRunning = true
        val controlsBinding = VoiceTimeDialogControlsBinding.bind(controlsView)
        // Currency falls back to Gold when there is no price, which selects the animation, the
        // sound and the wallet key.
        val currency = price?.currency ?: Currency.Gold
        // The first block styles the animated image (cropped, 120dp high), the second plays the
        // currency's spend sound, and the last runs the closing steps.
        controlsBinding.root.playCurrencyAnimation(controlsBinding.primaryButton, currency, CurrencyAnimation.SpendSingle, price?.customCurrencyId, {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = it.layoutParams
            layoutParams.height = 120.dp
            it.layoutParams = layoutParams
        }, {
            PlayerModule.soundsPlayer().play(currency.getSpendSoundEffect())
        }, {
            price?.let {
                // The wallet notification carries a negative delta, so a price of 50 shows as -50
                // for that currency.
                InAppNotifications.show(WalletUpdateInAppNotification(mapOf(currency to -it.amount)))
            }
            (activity as MainActivity).requestingPermission()
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 11)
            viewModel { voiceTimeAddAcknowledged() }
            showSafetyPopup()
            dismiss()
        })
    }

    private fun setupTitle(isVoiceActive: Boolean) {
        val title = if (isVoiceActive) getHrString(org.cocos2dx.lib.R.string.add_voice_time_title) else getHrString(org.cocos2dx.lib.R.string.add_voice_time)
        // The non-null assertion depends on onCreateView declaring a title, which creates this
        // view with empty text.
        titleView!!.text = title
    }

    private fun setupMessage(isVoiceActive: Boolean, voiceDuration: Int) {
        val timeStr = DateUtils.timeLeftString(voiceDuration, DateUtils.TimeDisplayFormat.EXPANDED)
        // Only the inactive message includes the purchasable duration; the active one does not
        // mention it.
        val message = if (isVoiceActive) getHrString(org.cocos2dx.lib.R.string.voice_time_enabled_message) else getHrString(org.cocos2dx.lib.R.string.add_voice_time_message, timeStr)
        messageView!!.text = message
    }

    private fun setupActionButtons(voicePrice: Price?, isVoiceActive: Boolean, canModerateRoom: Boolean, voiceDuration: Int) {
        val view = viewWith(CONTROLS_TAG) ?: return
        val controlsBinding = VoiceTimeDialogControlsBinding.bind(view)
        val closeString = org.cocos2dx.lib.R.string.close
        // Without a price or moderation rights the dialog offers nothing to buy: one themed Close
        // button that dismisses, and the secondary button hidden.
        if (voicePrice == null || !canModerateRoom) {
            controlsBinding.primaryButton.setBackgroundTintFromTheme(com.applovin.sdk.R.attr.colorPrimary)
            controlsBinding.primaryButton.setText(closeString)
            controlsBinding.secondaryButton.isVisible = false
            controlsBinding.primaryButton.setOnThrottledClickListener {
                dismiss()
            }
            return
        }

        controlsBinding.secondaryButton.setOnThrottledClickListener {
            dismiss()
        }

        // With voice already active there is nothing to cancel, so the secondary button reads
        // Close instead of Cancel.
        controlsBinding.secondaryButton.setText(if (isVoiceActive) closeString else com.tapjoy.sdk.R.string.cancel)
        controlsBinding.secondaryButton.isVisible = true
        // The colours swap with the voice state. Active voice gets a gray button with
        // voice-coloured text, and inactive voice gets a voice-coloured button with that gray text.
        val textColorRes = if (isVoiceActive) view.getThemeColorRes(org.cocos2dx.lib.R.attr.colorVoice) else org.cocos2dx.lib.R.color.gray_5
        val backgroundRes = if (isVoiceActive) org.cocos2dx.lib.R.color.gray_5 else view.getThemeColorRes(org.cocos2dx.lib.R.attr.colorVoice)
        controlsBinding.primaryButton.setBackgroundTint(backgroundRes)
        controlsBinding.primaryButton.setTextColor(view.resources.getColor(textColorRes))
        val icon = AppCompatResources.getDrawable(view.context, voicePrice.currency.icon())!!
        val timeStr = DateUtils.timeLeftString(voiceDuration, DateUtils.TimeDisplayFormat.EXPANDED)
        // The action text combines the expanded duration with the price grouped by thousands, and
        // the parser then inserts the currency icon at 16dp square.
        val actionText = view.getHrString(org.cocos2dx.lib.R.string.add_voice_time_action, timeStr, voicePrice.amount.asGroupedToThousands)
        controlsBinding.primaryButton.text = LocalizationParser(actionText)
            .insertDrawable(icon, Size(dp16, dp16))
            .parse()

        // Taps are throttled to a one-second window so quick repeats do not send several
        // addVoiceTime requests.
        controlsBinding.primaryButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            viewModel { addVoiceTime() }
        }
    }

    private fun showSafetyPopup() {
        // The safety dialog for voice hosts opens only while the stored flag says that warning has
        // not been shown.
        if (!SharedPreferencesModule.sharedPreferencesManager().isWarningMessageShownForVoiceChatHost()) {
            FirstTimeSafetyDialogFragment.show(requireActivity().supportFragmentManager, FirstTimeSafetyDialogFragment.Type.VOICE_HOST)
        }
    }

    private fun renderError(error: VoiceTimeDialogViewModel.VoiceTimeError?, storeId: String?) {
        when (error) {
            VoiceTimeDialogViewModel.VoiceTimeError.CannotAfford -> {
                // Acknowledging the error clears it in the state, so the next render does not open
                // the store again; errors other than CannotAfford are ignored.
                storeId?.run(::openVoiceTokensStore)
                viewModel { errorAcknowledged() }
                dismiss()
            }
            else -> {}
        }
    }

    private fun openVoiceTokensStore(storeId: String) {
        NavigationModule.router().push(ItemCollectionIdShopRoute(storeId))
    }

    /**
     * Title and message start empty and are filled by renderState; CONTROLS_TAG lets viewWith find
     * the custom controls layout later, and tapping outside dismisses.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = dialog {
        title { "" }
        message { "" }
        image(com.pz.life.android.R.layout.voice_time_dialog_image)
        custom(com.pz.life.android.R.layout.voice_time_dialog_controls, CONTROLS_TAG)
        autoDismiss(false)
        dialogMargin(DialogMargin.MEDIUM)
        onTapOutside { dismiss() }
        wallet(WalletView.WalletMode.LIGHT, arrayOf(WalletParts.Voice))
    }

    // Counts down until the room's voice time ends, given as epoch seconds
    private fun updateTimer(endsAt: Int) {
        if (endsAt.asSecondsTimeIntervalSinceNowInSeconds <= 0) {
            stopTimer()
        } else {
            // The remaining seconds are the end time minus the current epoch seconds, so an end 90
            // s away starts a 90 000 ms countdown.
            startTimer(endsAt - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        }
    }

    private fun startTimer(secondsToEnd: Long) {
        countdownTimer?.cancel()
        // Ticks every 500 ms, so the displayed second updates at least once per second despite
        // tick jitter.
        countdownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(secondsToEnd), 500) {
            override fun onFinish() {
                // onFinish passes 0, which hides the timer label.
                updateTimerText(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateTimerText(millisUntilFinished)
            }
        }.start()
    }

    private fun stopTimer() {
        countdownTimer?.cancel()
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops ticks from writing into a view that no longer
        // exists.
        stopTimer()
        super.onDestroyView()
    }

    private fun updateTimerText(millisUntilFinished: Long) {
        val view = viewWith(CONTROLS_TAG) ?: return
        val controlsBinding = VoiceTimeDialogControlsBinding.bind(view)
        if (millisUntilFinished > 0) {
            controlsBinding.timer.isVisible = true

            // Milliseconds are truncated to whole seconds, so 65 900 ms shows as 65 seconds in
            // clock format.
            val timeLeftString = DateUtils.timeLeftString(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt(), DateUtils.TimeDisplayFormat.CLOCK)
            controlsBinding.timer.text = LocalizationParser(view.getHrString(org.cocos2dx.lib.R.string.room_boosted_time_remaining, timeLeftString))
                .composite()
                .bold(view.context)
                .textSize(dp20)
                .create()
                .parse()
        } else {
            controlsBinding.timer.isVisible = false
            // The text is cleared along with hiding it, so a stale time cannot reappear if the
            // label becomes visible again.
            controlsBinding.timer.text = ""
        }
    }

    private fun viewModel(block: VoiceTimeDialogViewModel.() -> Unit) {
        // The block runs against the view model only once it is ready for this fragment's scope,
        // not necessarily at the call.
        RoomModule.voiceTimeDialogViewModel.onReadyFor(this) { block(it) }
    }

    companion object {
        private const val CONTROLS_TAG = "VIEW_CONTROLS"

        fun show(fragmentManager: FragmentManager) {
            // The class's simple name is used as the fragment tag, so a second call while one
            // dialog is attached does nothing.
            if (fragmentManager.findFragmentByTag(VoiceTimeDialog::class.java.simpleName) != null) {
                return
            }
            VoiceTimeDialog().show(fragmentManager, VoiceTimeDialog::class.java.simpleName)
        }
    }
}

/*
 * Shows a dialog where the user buys one or ten room boosts, sees how long the current boost has
 * left and is sent to a shop when they can't pay. onCreateView builds the layout, with two custom
 * views tagged "boost_timer" and "boost_actions" that later code finds again through viewWith.
 * From onCreate, every RoomBoostViewModel state goes to renderState. renderState redraws the
 * title, message, price buttons and countdown, then handles the Boosted and CannotAfford outcomes.
 * Button clicks go back to the view model through the viewModel helper, so data moves in a loop:
 * state, render, click, boost, new state.
 */
package com.valritix.android.featureroom.boost

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.BaseDialogFragmentBinding
import com.valritix.android.databinding.RoomBoostActionsBinding
import com.valritix.android.databinding.RoomBoostTimerBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.Price
import com.hr.models.RoomBoostInfo
import com.hr.models.WalletUpdateInAppNotification
import com.hr.models.shop.CurrencyAnimation
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.room.boost.RoomBoostViewModel
import com.hr.ui.animation.playCurrencyAnimation
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.util.concurrent.TimeUnit
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class RoomBoostDialog : BaseDialogFragment(), AutoScoped {

    /**
     * Pixel size applied as the text size of the countdown text, computed on first use.
     */
    private val dp20 by lazy { DesignUtils.dp2px(20f) }
    /**
     * Width and height in pixels of the currency icon placed inside both button labels.
     */
    private val dp16 by lazy { DesignUtils.dp2px(16f) }

    /**
     * Only one countdown runs at a time, because startTimer cancels the previous one before
     * replacing this reference.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * The tags passed to custom are the exact names that setupPrice, handleRoomBoosted and
     * updateTimerText look up later, so renaming one breaks those lookups.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        image(com.pz.life.android.R.layout.room_boost_dialog_image)
        title(R.string.room_boost_title)
        message { "${getString(R.string.room_boost_message)}\n\n${getString(R.string.room_boost_info)}" }
        custom(com.pz.life.android.R.layout.room_boost_timer, "boost_timer")
        custom(com.pz.life.android.R.layout.room_boost_actions, "boost_actions")
        autoDismiss(false)
        tertiaryButton(R.string.close) { dismiss() }
        dialogMargin(DialogMargin.MEDIUM)
        onTapOutside { dismiss() }
        wallet(WalletView.WalletMode.LIGHT, arrayOf(WalletParts.RoomBoost))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emitted state is rendered in full rather than as a diff, so renderState must give
        // the same result when called repeatedly with the same state.
        RoomBoostModule.roomBoostViewModel.collectStatesOn(this) {
            renderState(it)
        }
    }

    private fun renderState(state: RoomBoostViewModel.State) {
        // Elvis binds tighter than the comparison, so this reads (numberOfBoosts ?: 0) > 0. Three
        // boosts gives true; a null info gives 0 and false.
        val roomBoosted = state.roomBoostInfo?.numberOfBoosts ?: 0 > 0
        // Runs on every state, but setupPrice builds the button labels only while the one-boost
        // button is not yet visible.
        setupPrice(state.boostCost)

        BaseDialogFragmentBinding.bind(requireView()).apply {
            if (roomBoosted) {
                dialogTitleTextView.setText(R.string.room_boosted_title)
                dialogMessageTextView.setText(R.string.room_boost_info_again)
            } else {
                dialogTitleTextView.setText(R.string.room_boost_title)
                dialogMessageTextView.setText(
                    "${getString(R.string.room_boost_message)}\n\n${getString(R.string.room_boost_info)}"
                )
            }
        }
        updateTimer(roomBoosted, state.roomBoostInfo)
        state.boostState.run {
            when (this) {
                is RoomBoostViewModel.BoostState.Boosted -> {
                    // The Boosted state is reported back to the view model before the spend
                    // animation plays; boostCost is asserted non-null in this branch.
                    viewModel { roomBoostedShown() }
                    handleRoomBoosted(state.boostCost!!, count)
                }
                is RoomBoostViewModel.BoostState.CannotAfford -> {
                    // With no storeId only the dismissal happens. The return skips the wallet
                    // listener below, since the dialog is closing anyway.
                    state.storeId?.let { openRoomBoostTokensStore(it) }
                    dismissAllowingStateLoss()
                    return
                }
                else -> Unit
            }
        }
        // Dismisses before pushing the shop route; the lambda yields true back to the wallet view.
        walletView?.setOnWalletClickedListener {
            dismiss()
            state.storeId?.let { openRoomBoostTokensStore(it) }
            return@setOnWalletClickedListener true
        }
    }

    /**
     * Picks the button and animation from the purchase count: 10 uses the multiple button with
     * SpendMultiple, 1 uses the single button with SpendSingle. Nothing happens if the actions
     * view can't be found.
     */
    private fun handleRoomBoosted(price: Price, numberOfPurchased: Int) {
        val actions = viewWith("boost_actions") ?: return
        val binding = RoomBoostActionsBinding.bind(actions)
        val (buttonView, animation) = if (numberOfPurchased > 1) {
            binding.multipleBoostButton to CurrencyAnimation.SpendMultiple
        } else {
            binding.oneBoostButton to CurrencyAnimation.SpendSingle
        }
        // onStart posts a wallet notification that maps the currency to the negated price.amount,
        // plus a toast. onPrepare makes the animation view 120 dp tall and centre-cropped. onEnd
        // plays the currency's spend sound.
        binding.root.playCurrencyAnimation(
            buttonView,
            price.currency,
            animation,
            price.customCurrencyId,
            onPrepare = { animationView ->
                animationView.scaleType = ImageView.ScaleType.CENTER_CROP
                val layoutParams = animationView.layoutParams
                layoutParams.height = 120.getDp()
                animationView.layoutParams = layoutParams
            },
            onEnd = {
                PlayerModule.soundsPlayer().play(price.currency.getSpendSoundEffect())
            },
            onStart = {
                InAppNotifications.show(WalletUpdateInAppNotification(mapOf(price.currency to -price.amount)))
                InAppNotifications.show(MessageCheckToastInAppNotification(getHrString(R.string.room_boosted)))
            }
        )
    }

    private fun openRoomBoostTokensStore(storeId: String) {
        NavigationModule.router().push(
            ItemCollectionIdShopRoute(
                storeId
            )
        )
    }

    private fun updateTimer(boosted: Boolean, roomBoostInfo: RoomBoostInfo?) {
        // Seconds left until the newest boost ends
        val timeLeft = (roomBoostInfo?.newestBoostEndsAt?.seconds ?: 0) - System.currentTimeMillis() / 1_000
        // For example, a boost ending at second 1000 with the clock at second 940 gives 60 and
        // starts the timer. A null info gives 0 minus now, which is negative, so the timer stops.
        if (boosted && timeLeft > 0) {
            startTimer(timeLeft)
        } else {
            stopTimer()
        }
    }

    /**
     * 60 seconds become 60000 ms. Ticking every 500 ms keeps the shown seconds close to real time.
     */
    private fun startTimer(expiresInSeconds: Long) {
        countdownTimer?.cancel()
        val expiresInMillis = TimeUnit.SECONDS.toMillis(expiresInSeconds)
        countdownTimer = object : CountDownTimer(expiresInMillis, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                updateTimerText(millisUntilFinished)
            }

            // Passing 0 clears the text instead of showing a zero time.
            override fun onFinish() {
                updateTimerText(0L)
            }
        }.start()
    }

    /**
     * Only cancels; the last text shown stays on screen, and the reference is kept for the next
     * cancel.
     */
    private fun stopTimer() {
        countdownTimer?.cancel()
    }

    /**
     * Positive values are formatted as minutes and seconds inside the localized string, bold and
     * at dp20 size. Zero or less empties the text. A missing timer view is skipped.
     */
    private fun updateTimerText(millis: Long) {
        val timerView = viewWith("boost_timer")
        timerView?.run {
            RoomBoostTimerBinding.bind(timerView).apply {
                if (millis > 0) {
                    val formatted = DateUtils.formatMinutesAndSeconds(millis)
                    timer.text = LocalizationParser(getHrString(R.string.room_boosted_time_remaining, formatted))
                        .composite()
                        .bold(context)
                        .textSize(dp20)
                        .create()
                        .parse()
                } else {
                    timer.setText("")
                }
            }
        }
    }

    /**
     * A null cost hides only the one-boost button. Once that button is visible, later states leave
     * both labels and listeners unchanged. An amount of 150 labels the buttons "1" with 150 and
     * "10" with 1500, each grouped to thousands.
     */
    private fun setupPrice(boostCost: Price?) {
        val actionsView = viewWith("boost_actions")
        actionsView?.run {
            RoomBoostActionsBinding.bind(actionsView).apply {
                if (boostCost == null) {
                    oneBoostButton.visibility = View.GONE
                } else if (oneBoostButton.visibility != View.VISIBLE) {
                    val iconDrawable = AppCompatResources.getDrawable(actionsView.context, boostCost.currency.icon())!!
                    oneBoostButton.visibility = View.VISIBLE
                    oneBoostButton.text = LocalizationParser(getHrString(R.string.room_boost_action))
                        .insertText("1")
                        .insertDrawable(iconDrawable, Size(dp16, dp16))
                        .insertText(boostCost.amount.getAsGroupedToThousands())
                        .parse()
                    // Clicks are throttled to one per second so repeated taps don't send several
                    // boost requests.
                    oneBoostButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                        viewModel {
                            boost(1)
                        }
                    }

                    multipleBoostButton.visibility = View.VISIBLE
                    multipleBoostButton.text = LocalizationParser(getHrString(R.string.room_boost_action))
                        .insertText("10")
                        .insertDrawable(iconDrawable, Size(dp16, dp16))
                        .insertText(boostCost.amount.times(10).getAsGroupedToThousands())
                        .parse()
                    multipleBoostButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                        viewModel {
                            boost(10)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the block on the view model once it is ready for this fragment, so clicks and state
     * handling never touch it earlier.
     */
    private fun viewModel(block: RoomBoostViewModel.() -> Unit) = RoomBoostModule.roomBoostViewModel.onReadyFor(this) {
        it.block()
    }

    companion object {

        fun show(fragmentManager: FragmentManager) {
            // Returns early if a dialog with this tag is already registered, so only one copy is
            // shown at a time.
            if (fragmentManager.findFragmentByTag("RoomBoostDialog") != null) return
            RoomBoostDialog().show(fragmentManager, "RoomBoostDialog")
        }
    }
}

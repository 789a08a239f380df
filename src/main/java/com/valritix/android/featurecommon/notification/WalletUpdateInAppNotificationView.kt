/*
 * Shows a wallet-change card that slides in from above, holds for six seconds, slides back out and
 * then calls requestClose, while each changed currency balance is counted from its old value to
 * the current wallet value. The companion inflate builds the binding and calls initialize, which
 * stores the notification and binding, subscribes to the local user's wallet, installs
 * swipe-to-dismiss and starts the slide. Both lateinit fields are set first in initialize, so
 * nothing may read them before it runs. Detaching stops the card animation and drops the wallet
 * subscription.
 */
package com.valritix.android.featurecommon.notification

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.WalletUpdateInAppNotificationViewBinding
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.jmodel.user.model.WalletModel
import com.hr.extensions.asGroupedToThousands
import com.hr.models.Currency
import com.hr.models.WalletUpdateInAppNotification

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlin.math.abs

class WalletUpdateInAppNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InAppNotificationsView.InAppNotificationView<WalletUpdateInAppNotification> {

        override val inAppNotification: WalletUpdateInAppNotification
        get() = walletUpdateInAppNotification

    private lateinit var walletUpdateInAppNotification: WalletUpdateInAppNotification
    private lateinit var binding: WalletUpdateInAppNotificationViewBinding
    /**
     * Icon size in pixels, used as the drawable bounds in each balance label.
     */
    private val dp16 = DesignUtils.dp2px(16f)

    /**
     * Holds the wallet subscription so onDetachedFromWindow can clear it.
     */
    private val disposables = CompositeDisposable()

    @SuppressLint("SetTextI18n")
    fun initialize(walletUpdateInAppNotification: WalletUpdateInAppNotification, binding: WalletUpdateInAppNotificationViewBinding) {
        this.let {
            it.walletUpdateInAppNotification = walletUpdateInAppNotification
            it.binding = binding
        }

        // Emissions are observed on the main thread because the animators they start write to
        // TextViews; the animation length comes from the absolute change, so -250 gives 1000 ms.
        BridgeModule.localUserBridge().getWallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { wallet ->
                walletUpdateInAppNotification.currency.forEach {
                    startNumberUpdateAnimation(wallet, it.key, it.value, getDurationForValue(abs(it.value)))
                }
            }.addTo(disposables)

        val mainCard = binding.cardView

        // Cancelling the card's animation also drops the pending slide-out, and resetting
        // translationY to 0 keeps the card in place while the user drags it.
        setOnTouchListener(SwipeToDismissOnTouchListener(mainCard,
            onRequestCancelAutoDismiss = {
                binding.cardView.animate().cancel()
                binding.cardView.translationY = 0f
            },
            onDismissed = { requestClose(this) },
            onTap = {}))

        animateNotificationInAndOut()
    }

    private fun animateNotificationInAndOut() {
        // Animate down then up then close
        val cv = binding.cardView
        // The shift needs the card's top and measured height, so before the first layout the slide
        // is deferred to a layout listener.
        if (ViewCompat.isLaidOut(cv) && !cv.isLayoutRequested) {
            // Puts the card's bottom edge at the parent's top: a top of 24 and a height of 120
            // give -144.
            val shift = -(cv.top + cv.measuredHeight).toFloat()
            cv.translationY = shift
            cv.animate().translationY(0f)
                .setDuration(50)
                .withEndAction {
                    // Slide-in takes 50 ms, then the card waits 6000 ms and slides back to the
                    // same shift over 80 ms before closing.
                    cv.animate().setStartDelay(6000)
                        .setDuration(80)
                        .translationY(shift)
                        .withEndAction {
                            requestClose(this)
                        }
                }
        } else {
            cv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed at once so later layout passes do not restart the slide.
                    view.removeOnLayoutChangeListener(this)
                    val shift = -(view.top + view.measuredHeight).toFloat()
                    view.translationY = shift
                    view.animate().translationY(0f)
                        .setDuration(50)
                        .withEndAction {
                            view.animate().setStartDelay(6000)
                                .setDuration(80)
                                .translationY(shift)
                                .withEndAction {
                                    requestClose(this@WalletUpdateInAppNotificationView)
                                }
                        }
                }
            })
        }
    }

    /**
     * updateGold is the change for whichever currency is passed, not only gold.
     */
    private fun startNumberUpdateAnimation(model: WalletModel, currency: Currency, updateGold: Int, duration: Long) {
        val drawable = resources.getDrawable(currency.icon())
        drawable.setBounds(0, 0, dp16, dp16)

        var label: TextView? = null

        var updateTotal: Int? = null

        // Only Gold and Bubbles have a label; any other currency leaves both values null and shows
        // nothing.
        when (currency) {
            Currency.Gold -> {
                updateTotal = model.gold
                label = binding.goldUpdateLabel
            }
            Currency.Bubbles -> {
                updateTotal = model.bubbles
                label = binding.bubblesUpdateLabel
            }
            else -> {
            }
        }

        label?.isVisible = true

        if (updateTotal != null && label != null) {
            // Counts from the old balance to the new one: a total of 1500 with a change of 200
            // animates 1300 to 1500, and a negative change counts down.
            ValueAnimator.ofInt(updateTotal - updateGold, updateTotal).run {
                this.duration = duration
                addUpdateListener {
                    // The first three characters, "{0}", are covered by the icon span, so the
                    // label reads as icon, space, grouped number.
                    val text = "{0} " + (it.animatedValue as Int).asGroupedToThousands
                    val spanText = SpannableStringBuilder(text).apply {
                        setSpan(ImageSpan(drawable), 0, 3,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    label?.text = spanText
                }
                start()
            }
        }
    }

    /**
     * Boundaries: 99 gives 500 ms, 100 through 999 give 1000 ms, and 1000 or more gives 2000 ms.
     */
    private fun getDurationForValue(value: Int): Long {
        return when {
            value < 100 -> 500
            value in 100..999 -> 1000
            else -> 2000
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled ViewPropertyAnimator skips its end actions, so requestClose is not called
        // after detaching.
        binding.cardView.animate().cancel()
        disposables.clear()
    }

    companion object {
        fun inflate(view: InAppNotificationsView, walletUpdateInAppNotification: WalletUpdateInAppNotification): View {
            val binding = WalletUpdateInAppNotificationViewBinding.inflate(view.layoutInflater, view, false)

            // The new view has not been laid out yet, so initialize starts the slide through the
            // layout listener branch.
            binding.root.initialize(walletUpdateInAppNotification, binding)

            return binding.root
        }
    }
}

/*
 * Shows a toast card announcing a large gold tip. The card slides up into place and waits three
 * seconds. It then fades out and asks to be closed. The companion inflates the binding and calls
 * initialize, which sets the lateinit state that every other member reads. A swipe on the card
 * also closes it, through SwipeToDismissOnTouchListener.
 */
package com.valritix.android.featurecommon.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.TipToastInAppNotificationViewBinding
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.TipToastInAppNotification
import org.cocos2dx.lib.R

class TipToastInAppNotificationView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs),
    InAppNotificationsView.InAppNotificationView<TipToastInAppNotification> {

    companion object {
        fun inflate(
            view: InAppNotificationsView,
            toastInAppNotification: TipToastInAppNotification
        ): View {
            val layoutInflater = view.layoutInflater
            // Inflated with attachToRoot false; the caller adds the returned view itself.
            return TipToastInAppNotificationViewBinding
                .inflate(layoutInflater, view, false)
                .run {
                    root.initialize(toastInAppNotification, this)
                    root
                }
        }
    }

    /**
     * Set only by initialize; reading inAppNotification or detaching before that throws.
     */
    private lateinit var toastInAppNotification: TipToastInAppNotification
    private lateinit var binding: TipToastInAppNotificationViewBinding

    override val inAppNotification: TipToastInAppNotification
        get() = toastInAppNotification

    fun initialize(
        toastInAppNotification: TipToastInAppNotification,
        binding: TipToastInAppNotificationViewBinding
    ) {
        this.toastInAppNotification = toastInAppNotification
        this.binding = binding
        initializeToast(toastInAppNotification)

        // Slide the card in from below, then fade it out after a delay and close
        binding.toastCardView.run {
            // The start offset needs the measured height, so the animation runs at once only on a
            // view with a finished layout and no pending one; otherwise it waits for the next
            // layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Offset of height plus bottom margin places the card just below its final
                // position; for example, 120 px tall with a 16 px margin starts 136 px down.
                translationY =
                    measuredHeight.toFloat() +
                        ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                animate()
                    .translationY(0f)
                    .setDuration(50)
                    .withEndAction {
                        // Chained in the end action, so the 3000 ms delay counts from the end of
                        // the 50 ms slide; the total on screen is about 3.13 s.
                        animate()
                            .setStartDelay(3000)
                            .setDuration(80)
                            .alpha(0f)
                            .withEndAction { requestClose(this@TipToastInAppNotificationView) }
                    }
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed on first call, so later layout changes do not restart the slide.
                        view.removeOnLayoutChangeListener(this)
                        view.translationY =
                            view.measuredHeight.toFloat() +
                                ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        view.animate()
                            .translationY(0f)
                            .setDuration(50)
                            .withEndAction {
                                view.animate()
                                    .setStartDelay(3000)
                                    .setDuration(80)
                                    .alpha(0f)
                                    .withEndAction { requestClose(this@TipToastInAppNotificationView) }
                            }
                    }
                })
            }
        }

        // Installed on this view with the card as swipe view, so drags move only the card. The
        // empty cancel callback leaves the timed fade running during a drag.
        setOnTouchListener(
            SwipeToDismissOnTouchListener(
                swipeView = binding.toastCardView,
                onRequestCancelAutoDismiss = {},
                onDismissed = {
                    requestClose(this@TipToastInAppNotificationView)
                },
                onTap = {}
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the card's animator skips pending withEndAction callbacks, so a detached view
        // does not request close from the timed fade.
        binding.toastCardView.animate().cancel()
    }

    private fun initializeToast(notification: TipToastInAppNotification) {
        // Fills the localized tip message with the tipper's name and the gold amount grouped by
        // thousands, then passes it through LocalizationParser before display.
        binding.tipText.text = LocalizationParser(
            getHrString(
                R.string.user_tipped_big_amount,
                notification.tipperUsername,
                notification.tipGoldAmount.getAsGroupedToThousands()
            )
        ).bold(context)
            .bold(context)
            .parse()
    }
}

/*
 * Shows a toast-style notification card whose icon and message depend on the notification subtype;
 * the card slides up into place, stays for three seconds, fades out and then calls requestClose.
 * The companion inflate builds the binding and calls initialize, which must run before anything
 * reads inAppNotification or touches binding, since both are lateinit. initialize fills in the
 * icon, then the text, then starts the animation once the card has a measured size, and sets a
 * swipe listener that can close the toast early. Detaching cancels whatever card animation is
 * still pending.
 */
package com.valritix.android.featurecommon.notification

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.marginBottom
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.databinding.ToastInAppNotificationViewBinding
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.safe
import com.hr.models.ChangesSavedToastInAppNotification
import com.hr.models.CheckToastInAppNotification
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.ErrorToastInAppNotification
import com.hr.models.GenericToastInAppNotification
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.TipToastInAppNotification
import com.hr.models.ToastInAppNotification
import org.cocos2dx.lib.R

class ToastInAppNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    InAppNotificationsView.InAppNotificationView<ToastInAppNotification> {

    /**
     * Set only by initialize; reading inAppNotification before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toastInAppNotification: ToastInAppNotification

    override val inAppNotification: ToastInAppNotification
        get() = toastInAppNotification

    private lateinit var binding: ToastInAppNotificationViewBinding

    fun initialize(
        toastInAppNotification: ToastInAppNotification,
        binding: ToastInAppNotificationViewBinding
    ) {
        this.toastInAppNotification = toastInAppNotification
        this.binding = binding
        // Must follow the binding assignment, because both helpers read the binding field rather
        // than the parameter.
        initializeToastImageView(toastInAppNotification)
        initializeToastMessageView(toastInAppNotification)
        binding.toastCardView.let { cardView ->
            // Slide the card in from below, keep it visible, then fade it out and close
            fun onLayout() {
                // Places the card fully below its resting spot: a card 120 px tall with a 16 px
                // bottom margin starts offset by 136 px and slides up to 0.
                cardView.translationY = (cardView.measuredHeight + cardView.marginBottom).toFloat()
                cardView.animate()
                    .translationY(0f)
                    .setDuration(50)
                    .withEndAction {
                        // Chained in the end action so the fade starts only after the slide-in: it
                        // waits 3000 ms, fades to alpha 0 over 80 ms, and only then calls
                        // requestClose.
                        cardView.animate()
                            .setStartDelay(3_000)
                            .setDuration(80)
                            .alpha(0f)
                            .withEndAction { requestClose(this@ToastInAppNotificationView) }
                    }
            }
            // measuredHeight is only reliable once the card has been laid out with no layout
            // pending; otherwise the animation waits for the next layout pass.
            if (ViewCompat.isLaidOut(cardView) && !cardView.isLayoutRequested) {
                onLayout()
            } else {
                cardView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first means later layout changes do not restart
                        // the slide-in.
                        v.removeOnLayoutChangeListener(this)
                        onLayout()
                    }

                })
            }
        }
        // The listener sits on the whole view but moves only the card; a completed swipe closes at
        // once, while the cancel-auto-dismiss and tap callbacks do nothing.
        setOnTouchListener(
            SwipeToDismissOnTouchListener(
                swipeView = binding.toastCardView,
                onRequestCancelAutoDismiss = {},
                onDismissed = { requestClose(this) },
                onTap = {}
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the delayed fade, so its end action, and with it requestClose, does not run after
        // the view has left the window.
        binding.toastCardView.animate().cancel()
    }

    private fun initializeToastImageView(topInAppNotification: ToastInAppNotification) {
        // Only the check, generic and error subtypes change the icon; a tip leaves the image view
        // as inflated.
        when (topInAppNotification) {
            is CheckToastInAppNotification -> {
                binding.toastImageView.setBackgroundResource(R.drawable.circle_background)
                binding.toastImageView.backgroundTintList =
                    ColorStateList.valueOf(getThemeColor(R.attr.colorPositive))
                binding.toastImageView.setImageResource(R.drawable.icon_small_check_gray_3)
                binding.toastImageView.imageTintList =
                    ColorStateList.valueOf(getThemeColor(R.attr.colorOnPositive))
            }
            is GenericToastInAppNotification -> {
                binding.toastImageView.load(topInAppNotification.image)
            }
            is ErrorToastInAppNotification,
            is ErrorMessageToastInAppNotification -> {
                binding.toastImageView.setBackgroundResource(R.drawable.circle_background)
                binding.toastImageView.backgroundTintList =
                    ColorStateList.valueOf(getThemeColor(R.attr.colorDestructive))
                binding.toastImageView.setImageResource(R.drawable.ic_exclamation_point)
                binding.toastImageView.imageTintList =
                    ColorStateList.valueOf(getThemeColor(R.attr.colorOnDestructive))
            }
            is TipToastInAppNotification -> {
            }
        }.safe
    }

    private fun initializeToastMessageView(topInAppNotification: ToastInAppNotification) {
        // ChangesSavedToastInAppNotification is matched by equality rather than type, and a tip
        // gets an empty message.
        binding.toastMessageTextView.text = when (topInAppNotification) {
            ChangesSavedToastInAppNotification -> getHrString(R.string.changes_have_been_saved)
            is MessageCheckToastInAppNotification -> topInAppNotification.message
            is GenericToastInAppNotification -> topInAppNotification.message
            is ErrorToastInAppNotification -> topInAppNotification.error.getHrMessage(context)
            is ErrorMessageToastInAppNotification -> topInAppNotification.error
            is TipToastInAppNotification -> ""
        }
    }

    companion object {
        fun inflate(
            view: InAppNotificationsView,
            toastInAppNotification: ToastInAppNotification
        ): View {
            // Passing the parent with attachToRoot false gives the root layout params from that
            // parent without adding it, so the caller must add the returned view itself.
            val binding = ToastInAppNotificationViewBinding.inflate(
                view.layoutInflater,
                view,
                false
            )
            binding.root.initialize(toastInAppNotification, binding)
            return binding.root
        }
    }
}

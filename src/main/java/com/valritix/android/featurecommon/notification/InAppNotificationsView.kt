/*
 * Keeps a frame layout in step with the view model's list of showing notifications, each shown as
 * one child view. Every collected state toggles visibility, drops children whose notification left
 * the list, then inflates, adds and plays a sound for each new one. Children are tied to their
 * notification through InAppNotificationView, and matching uses equality. A child closes itself
 * through requestClose, which asks the view model to dismiss it; the view disappears only when a
 * later state arrives without that notification.
 */
package com.valritix.android.featurecommon.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.valritix.android.featurecommon.register.RegisterView
import com.hr.models.InAppNotification
import com.hr.models.InfoInAppNotification
import com.hr.models.RegisterInAppNotification
import com.hr.models.TipToastInAppNotification
import com.hr.models.ToastInAppNotification
import com.hr.models.WalletUpdateInAppNotification
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule
import com.dorlaren.mvi.android.collectStatesOn
import life.shank.android.AutoScoped

class InAppNotificationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AutoScoped {

    init {
        NotificationsModule.inAppNotificationsViewModel().collectStatesOn(this) { state ->
            val showingNotifications = state.showing
            isVisible = showingNotifications.isNotEmpty()
            removeDismissedNotifications(showingNotifications)
            addNewNotifications(showingNotifications)
        }
    }

    private fun removeDismissedNotifications(showingNotifications: List<InAppNotification>) {
        children
            .filter { view ->
                val inAppNotification = (view as? InAppNotificationView<*>)?.inAppNotification
                // A child that is not an InAppNotificationView yields null, which matches no entry
                // in the list, so it is removed too.
                showingNotifications.none { notification -> notification == inAppNotification }
            }
            .toList()
            .forEach {
                removeView(it)
            }
    }

    private fun addNewNotifications(showingNotifications: List<InAppNotification>) {
        val displayedNotifications = children
            .mapNotNull { it as? InAppNotificationView<*> }
            .map { it.inAppNotification }
        // The filter finishes before any view is added, so the lazy sequence above reads only the
        // children that were present beforehand. Equal notifications listed twice each get their
        // own view.
        showingNotifications
            .filter { notification -> displayedNotifications.none { it == notification } }
            .forEach {
                val view = createView(it)
                addView(view)
                playSound(it)
            }
    }

    private fun createView(notification: InAppNotification): View = when (notification) {
        is WalletUpdateInAppNotification -> WalletUpdateInAppNotificationView.inflate(this, notification)
        // Matched with equals rather than a type check.
        RegisterInAppNotification -> RegisterView.inflate(this)
        is TipToastInAppNotification -> TipToastInAppNotificationView.inflate(this, notification)
        is ToastInAppNotification -> ToastInAppNotificationView.inflate(this, notification)
        is InfoInAppNotification -> InfoInAppNotificationView.inflate(this, notification)
    }

    private fun closeNotification(notification: InAppNotification) {
        NotificationsModule.inAppNotificationsViewModel().dismiss(notification)
    }

    private fun playSound(notification: InAppNotification) {
        val sound = when (notification) {
            is ToastInAppNotification -> SoundEffect.SFX_TOAST
            else -> SoundEffect.SFX_NOTIFICATION
        }
        PlayerModule.soundsPlayer().play(sound)
    }

    interface InAppNotificationView<T : InAppNotification> {
        val inAppNotification: T
        /**
         * Climbs the parent chain to the nearest InAppNotificationsView; if none is found, the
         * call does nothing.
         */
        fun requestClose(view: View) {
            val ancestors = generateSequence(view.parent) { it.parent }
            val notificationsView = ancestors.find { it is InAppNotificationsView } as? InAppNotificationsView
            notificationsView?.closeNotification(inAppNotification)
        }
    }
}

/*
 * Forwards a notification to the shared view model, returning its show result.
 */
package com.valritix.android.featurecommon.notification

import com.hr.models.InAppNotification

object InAppNotifications {
    fun show(inAppNotification: InAppNotification): Boolean = NotificationsModule.inAppNotificationsViewModel().show(inAppNotification)
}

/*
 * Wraps a grab notification for in-app display, using its grabId as the notification id.
 */
package com.hr.models

data class UserGrabUpdateInAppNotification(
    val notification: UserGrabNotification,
) : InfoInAppNotification() {
    override val id: Any get() = notification.grabId
}

/*
 * Base for toast notifications. Each one uses itself as its id, so two equal data subclass
 * instances, such as identical tip toasts, share an id.
 */
package com.hr.models

sealed class ToastInAppNotification : InAppNotification() {
    override val id: Any
        get() = this
}

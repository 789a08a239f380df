/*
 * Builds a new PrivonorNotification on each invoke from the shared executor scope and notification
 * image loader, returned as Any.
 */
package io.privonor.core.net

import io.privonor.utils.widget.notification.PrivonorNotification

internal object NotificationFactory : () -> Any {
    override fun invoke(): Any {
        return PrivonorNotification(
            JoExecutorHolder.executorScope.value,
            PrivonorCore.notificationImageLoader.value,
        )
    }
}

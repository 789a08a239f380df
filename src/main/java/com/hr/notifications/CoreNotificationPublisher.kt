/*
 * Declares a contract that exposes a stream of core notifications to collectors.
 */
package com.hr.notifications

import com.hr.models.notification.CoreNotification
import kotlinx.coroutines.flow.Flow

interface CoreNotificationPublisher {
    fun notificationFlow(): Flow<CoreNotification>
}

package com.hr.event

import com.hr.work.WorkScheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Hands the engine's energy-refill notification requests to the work scheduler for as long as the
 * app runs: scheduling one, cancelling one by id, or cancelling every one scheduled so far.
 */
class EnergyNotificationsViewModel(
    publisher: EnergyNotificationsPublisher,
    private val workScheduler: WorkScheduler
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    private val scheduledIds = mutableSetOf<String>()

    init {
        launch { publisher.observeEnergyNotifications().collect { handle(it) } }
    }

    private fun handle(notification: EnergyNotification) {
        when (notification) {
            is ScheduleLocalEnergyNotification -> {
                workScheduler.scheduleEnergyNotification(notification)
                scheduledIds += notification.notificationId
            }
            is CancelLocalEnergyNotification -> {
                workScheduler.cancelNotification(notification.notificationId)
                scheduledIds -= notification.notificationId
            }
            ResetLocalNotifications -> {
                scheduledIds.forEach { workScheduler.cancelNotification(it) }
                scheduledIds.clear()
            }
        }
    }
}

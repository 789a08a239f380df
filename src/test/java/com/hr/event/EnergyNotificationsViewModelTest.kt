package com.hr.event

import com.hr.work.WorkScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The engine's energy-refill requests as the app start wires them: each reaches the work
 * scheduler, and a reset cancels every notification scheduled and not yet cancelled.
 */
class EnergyNotificationsViewModelTest {

    private val requests = MutableSharedFlow<EnergyNotification>(extraBufferCapacity = 8)
    private val calls = mutableListOf<String>()
    private val scheduler = object : WorkScheduler {
        override fun scheduleEnergyNotification(notification: ScheduleLocalEnergyNotification) {
            synchronized(calls) { calls += "schedule ${notification.notificationId} ${notification.delay}" }
        }

        override fun cancelNotification(notificationTag: String) {
            synchronized(calls) { calls += "cancel $notificationTag" }
        }
    }

    @Test
    fun requestsReachTheSchedulerAndResetCancelsWhatIsLeft() = runBlocking {
        EnergyNotificationsViewModel(object : EnergyNotificationsPublisher {
            override fun observeEnergyNotifications() = requests
        }, scheduler)
        withTimeout(5_000) { while (requests.subscriptionCount.value == 0) Thread.sleep(10) }

        requests.emit(ScheduleLocalEnergyNotification("a", "Energy is full", 60f))
        requests.emit(ScheduleLocalEnergyNotification("b", "Energy is full", 120f))
        requests.emit(CancelLocalEnergyNotification("a"))
        requests.emit(ResetLocalNotifications)
        withTimeout(5_000) { while (synchronized(calls) { calls.size } < 4) Thread.sleep(10) }

        assertEquals(listOf("schedule a 60.0", "schedule b 120.0", "cancel a", "cancel b"), synchronized(calls) { calls.toList() })
    }
}

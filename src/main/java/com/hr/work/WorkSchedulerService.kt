/*
 * Implements WorkScheduler on WorkManager: each notification becomes a one-time
 * EventEnergyNotificationWorker request that is delayed, carries its message and is tagged with
 * its notification ID.
 */
package com.hr.work

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.hr.event.ScheduleLocalEnergyNotification
import com.hr.ui.event.EventEnergyNotificationWorker
import java.util.concurrent.TimeUnit

class WorkSchedulerService(private val workManager: WorkManager) : WorkScheduler {

    override fun scheduleEnergyNotification(scheduleLocalEnergyNotification: ScheduleLocalEnergyNotification) {
        val workRequest =
            OneTimeWorkRequestBuilder<EventEnergyNotificationWorker>().setInitialDelay(
                scheduleLocalEnergyNotification.delay.toLong(),
                TimeUnit.SECONDS,
            )
                .setInputData(Data.Builder().apply {
                    // Stored under the key "message" in the request's input data.
                    putString("message", scheduleLocalEnergyNotification.message)
                }.build())
                .addTag(scheduleLocalEnergyNotification.notificationId)
                .build()
        workManager.enqueue(workRequest)
    }

    override fun cancelNotification(notificationTag: String) {
        // Cancels every request that carries this tag, so scheduling the same ID twice and then
        // cancelling it stops both.
        workManager.cancelAllWorkByTag(notificationTag)
    }
}

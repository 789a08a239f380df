package com.hr.ui.event

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valritix.android.featurecommon.di.CommonFeatureShankModule

/**
 * Runs when a scheduled energy-refill notification is due and shows its message.
 */
class EventEnergyNotificationWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        // WorkSchedulerService puts the text under "message".
        val message = inputData.getString("message") ?: return Result.failure()
        CommonFeatureShankModule.notificationCenter().showSimplePush(message)
        return Result.success()
    }
}

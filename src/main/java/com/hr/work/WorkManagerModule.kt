/*
 * Provides the WorkManager for the application context and a WorkSchedulerService built on the
 * WorkManager returned by that provider.
 */
package com.hr.work

import androidx.work.WorkManager
import life.shank.SingleProvider0
import life.shank.android.AppContextModule
import life.shank.single

object WorkManagerModule {
    val workManager: SingleProvider0<WorkManager> = single {
        WorkManager.getInstance(AppContextModule.appContext())
    }

    val workScheduler: SingleProvider0<WorkSchedulerService> = single {
        WorkSchedulerService(workManager())
    }
}

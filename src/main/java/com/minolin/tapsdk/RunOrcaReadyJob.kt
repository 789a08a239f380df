package com.minolin.tapsdk

import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Waits until orca can respond, runs the task if it can, and removes the job from [MinoLin.jobMap].
 *
 * @param minoLin The instance that owns the [job].
 * @param job The job that will run.
 * @param jobName The name of the job; needed whenever we access [MinoLin.jobMap].
 * @param orcaReadyTask The task that will be invoked once [MinoLin.orcaCanRespond] is true.
 */
internal suspend fun runOrcaReadyJob(minoLin: MinoLin, job: Ref.ObjectRef<Job>, jobName: String, orcaReadyTask: () -> Unit) {
    // Any throwable from waiting or the task is reported remotely rather than rethrown, so cleanup
    // below always runs.
    try {
        // Wait until orca can respond.
        minoLin.waitUntilOrcaCanRespond()
        // Log that the job has finished waiting for orca.
        LogUtils.internal("TRLog", "job: [${job.element}] -> $jobName waited for orca. orcaCanRespond: ${minoLin.orcaCanRespond}")
        // Only run the task if orca is able to respond.
        if (minoLin.orcaCanRespond) orcaReadyTask()
        // Log that this job has completed.
        LogUtils.internal("TRLog", "job: [${job.element}] -> $jobName completed. orcaCanRespond: ${minoLin.orcaCanRespond}")
    } catch (e: Throwable) {
        // Level 4 remote event; the job name and SDK state go into the description for diagnosis.
        RemoteEventLogger.postEvent(
            level = 4,
            origin = "MinoLin.executeOrcaReadyTask",
            message = "job: [$jobName] exception. sdkState: [${MinoLin.sdkStateHolder.state}]",
            throwable = e
        )
    }
    // Don't forget to remove this job from the cache.
    synchronized(minoLin) {
        // Runs after success and failure alike, under the instance lock, so a later job with the
        // same name can be cached again.
        MinoLin.jobMap.remove(jobName)
        LogUtils.internal("TRLog", "job:[${job.element}] -> $jobName removed from cache. orcaCanRespond: ${minoLin.orcaCanRespond}")
    }
}

/*
 * Runs a presenter as a coroutine scope on the main dispatcher that holds at most one view at a
 * time. Actions queued through addAction wait in a channel and reach onAction through a loop that
 * attach starts and detach cancels, along with any other jobs launched until detached. Keyed
 * unique jobs survive detach and end only on replacement, cancelUnique or dispose, after which
 * attach throws.
 */
package com.valritix.android.featurecommon.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

abstract class Presenter<ACTION, VIEW> : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and its other jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    private var currentView: VIEW? = null
    /**
     * Unlimited capacity lets trySend succeed without suspending while no view is attached, so
     * actions wait for the next attach; once cancelled by dispose, sends fail and addAction
     * returns false.
     */
    private val actionChannel = Channel<ACTION>(Channel.UNLIMITED)
    private val uniqueJobs by lazy { HashMap<Any, Job>() }
    private var jobsUntilDetached: List<Job>? = null

    fun attach(view: VIEW) {
        check(coroutineContext.isActive) { "Presenter $this has been disposed" }
        val current = currentView
        if (current == view) return
        // Switching views cancels the old view's consumer loop before a new one starts, so only
        // one loop drains the channel.
        if (current != null) detach(current)
        currentView = view
        onAttached(view)
        // Deliver queued actions to the attached view until it is detached
        launchUntilDetached {
            for (action in actionChannel) {
                onAction(view, action)
            }
        }
    }

    fun detach(view: VIEW) {
        if (currentView == view) {
            currentView = null
            cancelJobsWhenDetached()
            onDetached(view)
        }
    }

    fun dispose() {
        currentView?.let { detach(it) }
        // Actions still waiting in the channel are dropped here.
        actionChannel.cancel()
        coroutineContext.cancel()
        onDisposed()
    }

    protected fun addAction(action: ACTION) = actionChannel.trySend(action).isSuccess

    protected fun <T> Flow<T>.collectUntilDetached(block: suspend (T) -> Unit) =
        launchUntilDetached { collect { block(it) } }

    protected fun launchUntilDetached(
        block: suspend () -> Unit
    ): Job {
        return launch { block() }.also {
            jobsUntilDetached = (jobsUntilDetached ?: listOf()) + it
        }
    }

    protected fun launchUniqueIfNotRunning(
        uniqueJobId: Any,
        block: suspend () -> Unit
    ) = if (uniqueJobs[uniqueJobId] == null) {
        launchUnique(uniqueJobId, block)
    } else {
        null
    }

    protected fun launchUnique(
        uniqueJobId: Any,
        block: suspend () -> Unit
    ): Job {
        cancelUnique(uniqueJobId)
        return launch { block() }.also { job ->
            uniqueJobs[uniqueJobId] = job
            // The identity check stops a replaced job from removing its successor, which
            // launchUnique has already stored under the same id by the time the old job completes.
            job.invokeOnCompletion { if (uniqueJobs[uniqueJobId] === job) uniqueJobs.remove(uniqueJobId) }
        }
    }

    protected fun cancelUnique(uniqueJobId: Any) {
        uniqueJobs.remove(uniqueJobId)?.cancel()
    }

    private fun cancelJobsWhenDetached() {
        jobsUntilDetached?.forEach { it.cancel() }
        jobsUntilDetached = null
    }

    protected open fun onAction(view: VIEW, action: ACTION) {
    }

    protected open fun onAttached(view: VIEW) {
    }

    protected open fun onDetached(view: VIEW) {
    }

    protected open fun onDisposed() {
    }
}

/*
 * Turns renderer lifecycle callbacks into configured task runs. Each event is looked up in an
 * optional per-event config map. If that config names a callback, the tracking listener gets the
 * event first and returns the buckets to run through ResultCallback; otherwise the configured
 * buckets run directly. Buckets run one after another, and within each bucket the pre tasks, main
 * tasks and post tasks run as three groups in turn. Every level waits on Task2 completion
 * listeners bridged into coroutines, so the order depends on each task calling onComplete.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.internal.Task2
import io.bidmachine.rendering.internal.groups.StateGroupController
import io.bidmachine.rendering.model.EventConfig
import io.bidmachine.rendering.model.EventType
import io.bidmachine.rendering.model.ExecutionMode
import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.rendering.model.TaskBucketParams
import io.bidmachine.rendering.model.TaskParams
import io.bidmachine.util.ClickInfo
import io.bidmachine.util.toEventParam
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A null eventDataMap makes every dispatched event end without running anything.
 */
internal class EventDispatcher(
    override val sourceName: String,
    private val stateGroupController: StateGroupController,
    private val eventCallbackProcessor: TrackingEventListener,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val eventDataMap: Map<EventType, EventConfig>?,
) : RenderEventListener {

    /**
     * Returns at once; all work runs later on the event dispatcher. param goes to the named
     * callback after toEventParam conversion, while dataQueue is handed unchanged as the payload
     * of every task the event runs.
     */
    fun dispatchEvent(
        eventType: EventType,
        param: Any? = null,
        dataQueue: List<Any?>? = null,
    ) {
        coroutineScope.launch(coroutineDispatchers.eventDispatcher) {
            // Events with no map or no entry in it are dropped silently.
            val data = eventDataMap?.get(eventType) ?: return@launch
            val availTaskBuckets = data.taskBuckets
            val callbackName = data.callbackName

            // A null or blank callback name skips the listener and runs the configured buckets as
            // they are.
            if (callbackName.isNullOrBlank()) {
                buildTaskSequence(availTaskBuckets, eventType, dataQueue)
            } else {
                eventCallbackProcessor.processEvent(
                    callbackName = callbackName,
                    type = eventType,
                    param = param.toEventParam(),
                    availTaskBuckets = availTaskBuckets,
                    callback = ResultCallback(
                        eventType = eventType,
                        baseEventTaskBucketParamsList = availTaskBuckets,
                        pendingParams = dataQueue
                    ),
                )
            }
        }
    }

    /**
     * Wraps each Task2 in a lazily started async and calls callback once all of them have ended.
     * Task failures are swallowed, so callback runs whether or not the tasks succeeded.
     */
    private fun launchTasks(
        executionMode: ExecutionMode,
        tasks: List<Task2>,
        callback: () -> Unit,
    ) {
        coroutineScope.launch(coroutineDispatchers.taskDispatcher) {
            val mappedTasks = tasks.map {
                // LAZY start is what gives Sequence mode its order: no task begins until something
                // awaits its deferred.
                coroutineScope.async(
                    context = coroutineDispatchers.taskDispatcher,
                    start = CoroutineStart.LAZY
                ) {
                    // An exception thrown by execute, or cancellation, becomes null here, so one
                    // bad task does not stop the others from being awaited.
                    runCatching {
                        suspendCancellableCoroutine { continuation ->
                            it.execute(
                                Task2.CompletionListener {
                                    continuation.resume(Unit)
                                }
                            )
                        }
                    }.getOrNull()
                }
            }

            runCatching {
                when (executionMode) {
                    // awaitAll starts every lazy deferred together, so all tasks run concurrently.
                    ExecutionMode.Parallel -> mappedTasks.awaitAll()
                    // Each await starts its deferred and suspends until that task reports
                    // completion, so task two begins only after task one has finished.
                    ExecutionMode.Sequence -> mappedTasks.forEach { it.runCatching { await() } }
                }
            }

            callback()
        }
    }

    /**
     * Adapts each TaskParams into a Task2 that is finished once the processor calls back. Every
     * task receives the same payload list.
     */
    private fun runTasksWithMode(
        taskParamsList: List<TaskParams>,
        executionMode: ExecutionMode,
        type: EventType,
        data: List<Any?>?,
        callback: () -> Unit,
    ) {
        launchTasks(
            executionMode = executionMode,
            tasks = taskParamsList.map { eventTaskParams ->
                Task2 { listener ->
                    eventCallbackProcessor.processTask(
                        type = type,
                        params = eventTaskParams,
                        payload = data,
                        callback = { listener.onComplete() },
                    )
                }
            },
            callback = callback,
        )
    }

    // Runs the bucket's pre tasks, main tasks and post tasks one group after another.
    private fun dispatchProcessSequence(
        params: TaskBucketParams,
        type: EventType,
        data: List<Any?>?,
        callback: () -> Unit,
    ) {
        // Each outer Task2 finishes only when its group's callback fires, that is, after every
        // task in the group has ended, so the main tasks never start before the pre tasks are
        // done. An empty group awaits nothing and completes at once.
        launchTasks(
            executionMode = ExecutionMode.Sequence,
            tasks = listOf(
                Task2 {
                    runTasksWithMode(
                        taskParamsList = params.preTasks,
                        executionMode = ExecutionMode.Parallel,
                        type = type,
                        data = data,
                        callback = { it.onComplete() }
                    )
                },
                Task2 {
                    runTasksWithMode(
                        taskParamsList = params.mainTasks,
                        executionMode = params.mainExecutionMode,
                        type = type,
                        data = data,
                        callback = { it.onComplete() }
                    )
                },
                Task2 {
                    runTasksWithMode(
                        taskParamsList = params.postTasks,
                        executionMode = ExecutionMode.Parallel,
                        type = type,
                        data = data,
                        callback = { it.onComplete() }
                    )
                }
            ),
            callback = callback
        )
    }

    /**
     * Runs buckets strictly in list order. The state group is checked when a bucket's turn comes,
     * not when the event was dispatched, so an earlier bucket can change whether a later one runs.
     * The empty final callback means nothing waits on the event as a whole.
     */
    private fun buildTaskSequence(
        taskBucketParamsList: List<TaskBucketParams>,
        type: EventType,
        data: List<Any?>?,
    ) {
        launchTasks(
            executionMode = ExecutionMode.Sequence,
            tasks = taskBucketParamsList.map { eventTaskBucketParams ->
                Task2 { listener ->
                    if (stateGroupController.isActive(eventTaskBucketParams.stateGroup)) {
                        dispatchProcessSequence(
                            params = eventTaskBucketParams,
                            type = type,
                            data = data,
                            callback = { listener.onComplete() }
                        )
                    } else
                        listener.onComplete()
                }
            },
            callback = {}
        )
    }

    /**
     * Passed to the tracking listener as its result function, carrying the event type and payload
     * from the original dispatch. A null result falls back to the configured buckets; an empty
     * list runs nothing.
     */
    inner class ResultCallback(
        private val eventType: EventType,
        private val baseEventTaskBucketParamsList: List<TaskBucketParams>,
        private val pendingParams: List<Any?>?,
    ) : (List<TaskBucketParams>?) -> Unit {
        override fun invoke(result: List<TaskBucketParams>?) {
            dispatchResult(result)
        }

        fun dispatchResult(resultList: List<TaskBucketParams>?) {
            buildTaskSequence(
                taskBucketParamsList = resultList ?: baseEventTaskBucketParamsList,
                type = eventType,
                data = pendingParams
            )
        }
    }

    /**
     * Events without arguments dispatch with a null param and a null payload.
     */
    override fun onClose() = dispatchEvent(EventType.OnClose)

    override fun onScheduled() = dispatchEvent(EventType.OnScheduled)

    override fun onImpression() = dispatchEvent(EventType.OnImpression)

    override fun onStart() = dispatchEvent(EventType.OnStart)

    override fun onFirstQuartile() = dispatchEvent(EventType.OnFirstQuartile)

    override fun onExpand() = dispatchEvent(EventType.OnExpand)

    override fun onMidpoint() = dispatchEvent(EventType.OnMidpoint)

    override fun onComplete() = dispatchEvent(EventType.OnComplete)

    override fun onBillableImpression() = dispatchEvent(EventType.OnBillableImpression)

    override fun onSkip() = dispatchEvent(EventType.OnSkip)

    override fun onPause() = dispatchEvent(EventType.OnPause)

    override fun onThirdQuartile() = dispatchEvent(EventType.OnThirdQuartile)

    override fun onResume() = dispatchEvent(EventType.OnResume)

    override fun onCollapse() = dispatchEvent(EventType.OnCollapse)

    /**
     * A null volume still reaches the callback as a null param, but the task payload becomes
     * empty.
     */
    override fun onMute(volume: Int?) = dispatchEvent(
        eventType = EventType.OnMute,
        param = volume,
        dataQueue = listOfNotNull(volume),
    )

    override fun onLayoutChanged() = dispatchEvent(EventType.OnLayoutChanged)

    override fun onUnMute(volume: Int?) {
        dispatchEvent(
            eventType = EventType.OnUnMute,
            param = volume,
            dataQueue = listOfNotNull(volume)
        )
    }

    /**
     * The Boolean can't be null, so the payload always holds exactly one element.
     */
    override fun onUseCustomClose(isCustomClose: Boolean) {
        dispatchEvent(
            eventType = EventType.OnUseCustomClose,
            param = isCustomClose,
            dataQueue = listOf(isCustomClose)
        )
    }

    /**
     * Only the position reaches the callback. For example, position 5000 and total 20000 give
     * param 5000 and payload [5000, 20000].
     */
    override fun onProgress(
        position: Long,
        total: Long,
    ) = dispatchEvent(
        eventType = EventType.OnProgress,
        param = position,
        dataQueue = listOf(position, total),
    )

    /**
     * A null renderModel is dropped, so the payload is either [url] or [url, renderModel].
     */
    override fun onNavigate(url: String, renderModel: RenderModel?) {
        dispatchEvent(
            eventType = EventType.OnNavigate,
            param = url,
            dataQueue = listOfNotNull(url, renderModel)
        )
    }

    /**
     * Nulls are dropped by position. A null clickInfo with a non-null renderModel gives
     * [renderModel], so index 0 is not always the click info.
     */
    override fun onClickResolved(clickInfo: ClickInfo?, renderModel: RenderModel?) {
        dispatchEvent(
            eventType = EventType.OnClickResolved,
            param = clickInfo,
            dataQueue = listOfNotNull(clickInfo, renderModel)
        )
    }

    /**
     * viewId is never null, so it is always the first payload element.
     */
    override fun onClick(viewId: Int, renderModel: RenderModel?) {
        dispatchEvent(
            eventType = EventType.OnClick, param = viewId,
            dataQueue = listOfNotNull(viewId, renderModel)
        )
    }
}

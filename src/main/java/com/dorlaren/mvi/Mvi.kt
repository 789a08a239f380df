package com.dorlaren.mvi

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Model-view-intent: inputs go in through [input] and are handled one after another, in the order
 * they came; the states that each input's flow emits become [state] and reach every collector of
 * [states]. Runs on the main thread until [close] cancels it.
 */
abstract class Mvi<INPUT, STATE>(initialState: STATE) : CoroutineScope, Closeable {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    private val stateFlow = MutableStateFlow(initialState)
    private val inputs = Channel<INPUT>(Channel.UNLIMITED)

    val states: StateFlow<STATE> get() = stateFlow

    val state: STATE get() = stateFlow.value

    init {
        launch {
            for (input in inputs) {
                handleInput(input).collect { stateFlow.value = it }
            }
        }
    }

    /** Queues [input]; false once the model is closed. */
    fun input(input: INPUT): Boolean = inputs.trySend(input).isSuccess

    protected abstract fun handleInput(input: INPUT): Flow<STATE>

    private val uniqueJobs = HashMap<Any, Job>()

    /** Runs [block] as the only job under [key]: an earlier job under the same key is cancelled. */
    protected fun launchUnique(key: Any, block: suspend CoroutineScope.() -> Unit): Job {
        cancelUnique(key)
        val job = launch(block = block)
        uniqueJobs[key] = job
        job.invokeOnCompletion { if (uniqueJobs[key] === job) uniqueJobs.remove(key) }
        return job
    }

    protected fun cancelUnique(key: Any) {
        uniqueJobs.remove(key)?.cancel()
    }

    /** Makes [state] the current one at once, ahead of the inputs still queued. */
    protected fun setState(state: STATE) {
        stateFlow.value = state
    }

    /** The state that [update] makes of the current one, to be emitted. */
    protected inline fun updateState(update: (STATE) -> STATE): STATE = update(state)

    /** The current state if it is an [S], else null. */
    protected inline fun <reified S : STATE> state(): S? = state as? S

    /** A flow that runs [block] with the current state only while that state is an [S]. */
    protected inline fun <reified S : STATE> currentState(
        crossinline block: suspend FlowCollector<STATE>.(S) -> Unit
    ): Flow<STATE> = flow {
        val current = state
        if (current is S) block(current)
    }

    override fun close() {
        inputs.close()
        cancel()
    }
}

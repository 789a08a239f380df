package com.hr

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * An event bus is a software architectural pattern which allows publishers and
 * subscribers to communicate with each other in an anonymous fashion
 * rather than communicating directly.
 */
class EventBus {
    /**
     * With replay of one, each new collector first receives the most recent event, even one sent
     * before it subscribed.
     */
    private val _events = MutableSharedFlow<Any>(replay = 1)

    /**
     * Returns false instead of suspending when the buffer is full; with replay one and no extra
     * buffer, sends do not block.
     */
    fun send(event: Any) = _events.tryEmit(event)

    fun asFlow(): Flow<Any> = _events
}

/** The events of the bus that are a [T]. */
inline fun <reified T> EventBus.asFlowOf(): Flow<T> = asFlow().filterIsInstance<T>()

/*
 * Delivers a value that arrives later to actions registered before or after it arrives.
 */
package io.privonor.utils

internal class LifecycleStep<T> {

    private var data: T? = null

    private var ready: Boolean = false

    private val listeners: MutableList<(T) -> Unit> = arrayListOf()

    /**
     * Each call overwrites data and notifies only actions queued since the previous call.
     */
    fun onDataReady(data: T) {
        this.data = data
        ready = true

        for (listener in listeners) {
            listener(data)
        }

        listeners.clear()
    }

    fun wait(action: (T) -> Unit) {
        if (ready) {
            action(data as T)
            return
        }

        listeners.add(action)
    }
}

/*
 * Keeps a set of listeners and a foreground flag. Each entered call notifies every listener first,
 * then updates the flag.
 */
package com.valritix.android.foregroundmonitor

class ForegroundMonitorImpl : ForegroundMonitor {

    /**
     * A HashSet ignores duplicate registrations and gives no fixed notification order.
     */
    private val listeners = HashSet<ForegroundMonitor.Listener>()
    private var inForeground = false

    override fun addListener(listener: ForegroundMonitor.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ForegroundMonitor.Listener) {
        listeners.remove(listener)
    }

    override fun enteredForeground() {
        // Listeners run before the flag changes, so isInForeground still reports the previous
        // state inside the callbacks. Repeated calls notify the listeners again.
        dispatchEnteredForeground()
        inForeground = true
    }

    private fun dispatchEnteredForeground() {
        for (l in listeners) {
            l.onBecameForeground()
        }
    }

    override fun enteredBackground() {
        dispatchEnteredBackground()
        inForeground = false
    }

    private fun dispatchEnteredBackground() {
        for (l in listeners) {
            l.onBecameBackground()
        }
    }

    override val isInForeground: Boolean
        get() = inForeground

}

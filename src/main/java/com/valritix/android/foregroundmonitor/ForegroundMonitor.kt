/*
 * Contract for tracking whether the app is in the foreground and notifying registered listeners
 * when enteredForeground or enteredBackground is called.
 */
package com.valritix.android.foregroundmonitor

import androidx.lifecycle.LifecycleObserver

interface ForegroundMonitor: LifecycleObserver {
    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun enteredForeground()
    fun enteredBackground()
    val isInForeground: Boolean

}

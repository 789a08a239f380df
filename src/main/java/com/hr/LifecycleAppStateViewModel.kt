/*
 * Mirrors the whole process's lifecycle into the app state. The view model registers itself with
 * the process lifecycle owner when constructed, and onStateChanged maps each lifecycle event to
 * the matching AppState. It unregisters when closed.
 */
package com.hr

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class LifecycleAppStateViewModel : AppStateViewModel(),
    LifecycleEventObserver {

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * ON_ANY, or any event without a match, leaves the app state unchanged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> setAppState(AppState.Created)
            Lifecycle.Event.ON_START -> setAppState(AppState.Started)
            Lifecycle.Event.ON_RESUME -> setAppState(AppState.Resumed)
            Lifecycle.Event.ON_PAUSE -> setAppState(AppState.Paused)
            Lifecycle.Event.ON_STOP -> setAppState(AppState.Stopped)
            Lifecycle.Event.ON_DESTROY -> setAppState(AppState.Destroyed)
            else -> Unit
        }
    }

    override fun close() {
        super.close()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

}

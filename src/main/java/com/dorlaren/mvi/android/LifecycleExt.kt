package com.dorlaren.mvi.android

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Collects the states while [owner] (a fragment or activity) is started, until it is destroyed. */
fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>>
    MVI.collectStatesOn(owner: LifecycleOwner, onState: suspend MVI.(STATE) -> Unit) {
    val mvi = this
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        private var started: CoroutineScope? = null

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> started = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).apply {
                    launch { states.collect { onState(mvi, it) } }
                }
                Lifecycle.Event.ON_STOP -> started = started?.run { cancel(); null }
                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                else -> Unit
            }
        }
    })
}

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>>
    MVI.collectStatesOn(owner: LifecycleOwner, onState: MviStateCallback<MVI, STATE>) =
    collectStatesOn(owner) { state: STATE -> onState.onState(this, state) }

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>>
    MVI.collectStatesOn(view: View, onState: MviStateCallback<MVI, STATE>) =
    collectStatesOn(view) { state: STATE -> onState.onState(this, state) }

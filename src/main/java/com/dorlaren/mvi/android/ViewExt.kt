/*
 * Extension functions tie an Mvi's view callbacks to a View's attach lifecycle. The callback DSL
 * is built first, then handed to one OnAttachListenerForCoroutineScope kept in the view's tag
 * under a uniqueId. That tag object is also the view's attach-state listener.
 */
package com.dorlaren.mvi.android

import android.view.View
import com.dorlaren.mvi.Mvi

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>>
    MVI.callbacksOn(
    view: View,
    uniqueId: Any,
    callbacks: MviViewCallbacks<INPUT, STATE, MVI>.() -> Unit
) {
    val viewCallbacks = MviViewCallbacks<INPUT, STATE, MVI>().apply(callbacks)

    val viewTagId = R.id.mvi_view_tag
    // A tag from an earlier call is reused, so repeated calls on the same view share one listener
    // object.
    val existingViewTag = view.getTag(viewTagId) as? OnAttachListenerForCoroutineScope
    val coroutineScopeViewTag = existingViewTag ?: OnAttachListenerForCoroutineScope(view)

    coroutineScopeViewTag.replace(
        uniqueId = uniqueId,
        onAttachedBlock = { viewCallbacks.onAttachedBlock?.invoke(this) },
        onDetachedBlock = { viewCallbacks.onDetachedBlock?.invoke(this) },
        collectStateBlock = {
            val states = viewCallbacks.collectStatesBlock
            if (states != null) {
                this.states.collect { state -> states(this, state) }
            }
        },
    )

    view.setTag(viewTagId, coroutineScopeViewTag)
    // The listener is registered only once, when the view gets its first scope
    if (existingViewTag == null) {
        view.addOnAttachStateChangeListener(coroutineScopeViewTag)
    }
}

fun <INPUT, STATE, MVI : Mvi<INPUT, STATE>>
    MVI.collectStatesOn(
    view: View,
    uniqueId: Any = this,
    onState: suspend MVI.(STATE) -> Unit
) {
    // uniqueId defaults to the Mvi itself.
    callbacksOn(view, uniqueId) {
        collectStates(onState)
    }
}

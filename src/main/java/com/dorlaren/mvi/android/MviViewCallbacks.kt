package com.dorlaren.mvi.android

import com.dorlaren.mvi.Mvi

/** What a view does with a model: on attach, on detach, and with each state while attached. */
class MviViewCallbacks<INPUT, STATE, MVI : Mvi<INPUT, STATE>> {
    var onAttachedBlock: (MVI.() -> Unit)? = null
        private set
    var onDetachedBlock: (MVI.() -> Unit)? = null
        private set
    var collectStatesBlock: (suspend MVI.(STATE) -> Unit)? = null
        private set

    fun onAttached(block: MVI.() -> Unit) {
        onAttachedBlock = block
    }

    fun onDetached(block: MVI.() -> Unit) {
        onDetachedBlock = block
    }

    fun collectStates(block: suspend MVI.(STATE) -> Unit) {
        collectStatesBlock = block
    }
}

/** A state callback that takes the model and the state as two arguments: `{ model, state -> }`. */
fun interface MviStateCallback<MVI, STATE> {
    suspend fun onState(mvi: MVI, state: STATE)
}

package io.privonor.core.net

/**
 * Tells SdkState.initListener, if one is set, that initialisation has
 * finished.
 */
object InitialisationFinishedNotifier : Function0<Unit> {
    /**
     * Does nothing when no listener is set.
     */
    override fun invoke() {
        SdkState.initListener?.onInitialisationFinished()
    }
}

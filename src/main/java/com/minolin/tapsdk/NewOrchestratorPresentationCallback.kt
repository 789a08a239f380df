package com.minolin.tapsdk

/**
 * Forwards a received configuration string to MinoLin.presentationCallback unchanged.
 */
internal object NewOrchestratorPresentationCallback : (String) -> Unit {
    override fun invoke(configuration: String) {
        MinoLin.presentationCallback(configuration)
    }
}

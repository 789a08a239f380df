package com.minolin.tapsdk

/**
 * Same forwarding as NewOrchestratorPresentationCallback: passes the configuration string to
 * presentationCallback.
 */
internal object ResetOrchestratorPresentationCallback : ((String) -> Unit) {
    override fun invoke(configuration: String) {
        MinoLin.presentationCallback(configuration)
    }
}

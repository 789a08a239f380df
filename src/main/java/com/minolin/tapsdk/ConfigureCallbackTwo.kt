package com.minolin.tapsdk

/**
 * Same forwarding as ConfigureCallbackOne: passes the configuration string to
 * presentationCallback.
 */
internal object ConfigureCallbackTwo : ((String) -> Unit) {
    override fun invoke(configuration: String) {
        MinoLin.presentationCallback(configuration)
    }
}

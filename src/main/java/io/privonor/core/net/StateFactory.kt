/*
 * Function object, shared as one instance, that returns a new SdkStateHolder on every call.
 */
package io.privonor.core.net

internal class StateFactory : () -> SdkStateHolder {
    override fun invoke(): SdkStateHolder {
        return SdkStateHolder()
    }
    companion object {
        val instance = StateFactory()
    }
}

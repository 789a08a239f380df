/*
 * Returns the content languages that native code reports, synchronously and without an emitter.
 */
package com.valritix.android.bridge

internal class LocalUserBridgeGetAvailableContentLanguagesAction(
    private val bridge: LocalUserBridge
) : () -> Array<String> {
    override fun invoke(): Array<String> {
        return bridge.nativeGetAvailableContentLanguages()
    }
}

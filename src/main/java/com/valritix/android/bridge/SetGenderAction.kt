/*
 * Callable that forwards a Byte gender value, widened to Int, to the native bridge and reports
 * nothing back.
 */
package com.valritix.android.bridge

class SetGenderAction(
    private val bridge: LocalUserBridge,
    private val gender: Byte
) : () -> Unit {

    override fun invoke() {
        bridge.nativeSetGender(gender.toInt())
    }
}

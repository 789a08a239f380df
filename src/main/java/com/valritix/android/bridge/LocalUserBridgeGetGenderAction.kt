/*
 * Maps the native gender code to a Gender and emits it.
 */
package com.valritix.android.bridge

import com.hr.models.Gender
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetGenderAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<Gender>
) : () -> Unit {
    override fun invoke() {
        // Only 1 and 2 are recognised, so any other code, such as 0, yields Gender.Unknown.
        val gender = when (bridge.nativeGetGender().toInt()) {
            1 -> Gender.Male
            2 -> Gender.Female
            else -> Gender.Unknown
        }
        emitter.onSuccess(gender)
    }
}

/*
 * Builds a DefaultPowerSaveModeListener from a context, power manager and coroutine scope.
 */
package com.draratix.android.sdk.powersavemode

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope

internal abstract class PowerSaveModeListenerFactory {
    companion object {
        /**
         * Lets Java callers use create as a static method on the class.
         */
        @JvmStatic
        fun create(
            context: Context,
            powerManager: PowerManager,
            scope: CoroutineScope,
        ): DefaultPowerSaveModeListener {
            return DefaultPowerSaveModeListener(context, powerManager, scope)
        }
    }
}

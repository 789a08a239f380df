/*
 * Holds a flag plus an optional ClickInfo payload; the factory returns shared, payload-free
 * enabled and disabled instances.
 */
package io.bidmachine.util

class FlagValue(
    val isFlag: Boolean,
    val payload: ClickInfo? = null
) {

    companion object Factory {

        private val ENABLED = FlagValue(true)
        private val DISABLED = FlagValue(false)

        @JvmStatic
        fun disabled(): FlagValue = DISABLED

        @JvmStatic
        fun enabled(): FlagValue = ENABLED

    }

}

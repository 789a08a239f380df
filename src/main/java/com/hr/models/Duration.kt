/*
 * Millisecond duration with truncating unit getters and factories that build it from seconds or
 * days.
 */
package com.hr.models

@JvmInline
value class Duration(val millis: Long) {
    /**
     * Integer division truncates, so 1999 ms gives 1 second.
     */
    val seconds: Long get() = millis / 1000

    @Suppress("unused")
    val hours: Long get() = millis / (1000 * 60 * 60)

    @Suppress("unused")
    val days: Long get() = millis / (1000 * 60 * 60 * 24)

    companion object {
        fun ofSeconds(seconds: Int): Duration {
            // The Long literal widens the product, so large second counts do not overflow Int.
            return Duration(seconds * 1000L)
        }

        @Suppress("unused")
        fun ofDays(days: Int): Duration {
            // Widening happens through the Long constant; 2 days gives 172800000 ms.
            return Duration(days * (1000L * 60 * 60 * 24))
        }
    }
}

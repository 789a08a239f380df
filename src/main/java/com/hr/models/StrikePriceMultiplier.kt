/*
 * Inline value class that holds a strike price multiplier as a Float.
 */
package com.hr.models

@JvmInline
value class StrikePriceMultiplier(val value: Float)

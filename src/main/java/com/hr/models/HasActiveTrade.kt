/*
 * Boolean wrapper that kotlinx.serialization can encode, inlined to a bare Boolean where possible.
 */
package com.hr.models

@kotlinx.serialization.Serializable
@JvmInline value class HasActiveTrade(val value: Boolean)

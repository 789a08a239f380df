/*
 * Wraps the integer clothing subtype so it is type-checked separately from other Ints.
 */
package com.hr.models

@JvmInline value class ClothingSubType(val value: Int)

/*
 * Distinct type for a Float volume, kept as a plain float wherever it isn't boxed.
 */
package com.hr.models.player

@JvmInline
value class Volume(val value: Float)

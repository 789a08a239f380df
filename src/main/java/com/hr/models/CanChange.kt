/*
 * An inline Boolean wrapper for a can-change flag, kept distinct from a raw Boolean.
 */
package com.hr.models

@JvmInline
value class CanChange(val value: Boolean)

/*
 * Wraps an owned amount as its own inline Int type.
 */
package com.hr.models

@JvmInline
value class OwnedAmount(val value: Int) {
}

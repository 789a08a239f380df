/*
 * Wraps a music name string in its own inline type.
 */
package com.hr.models

@JvmInline
value class MusicName(val value: String) {
}

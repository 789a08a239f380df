/*
 * Serializes value to JSON through the adapter Joshi returns for type.
 */
package io.privonor.utils

import io.privonor.joshi.Joshi

internal fun <T : Any> Joshi.toJson(type: Class<T>, value: T): String = adapter(type).toJson(value)

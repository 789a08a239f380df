/*
 * Wraps a message id string in its own inline type, kept apart from other strings.
 */
package com.hr.models

@JvmInline
value class MessageId(val value: String) {
}

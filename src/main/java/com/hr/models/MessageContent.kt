/*
 * Wraps message content in its own inline type, kept apart from other strings.
 */
package com.hr.models

@JvmInline
value class MessageContent(val value: String) {
}

/*
 * Wraps a chat's name string in its own type, apart from other strings.
 */
package com.hr.models

@JvmInline
value class ConversationName(val value: String)

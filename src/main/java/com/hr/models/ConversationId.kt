/*
 * Gives chat ids their own type, separate from other plain strings.
 */
package com.hr.models

@JvmInline
value class ConversationId(val value: String)

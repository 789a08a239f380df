/*
 * Inline value class that wraps the full-avatar display option as a Boolean.
 */
package com.hr.models

@JvmInline
value class ShowFullAvatar(val value: Boolean)

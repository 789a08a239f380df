/*
 * Inline value class that wraps a user id string, keeping it type-distinct from plain strings.
 */
package com.hr.models

@JvmInline
value class UserId(val value: String)

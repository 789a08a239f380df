/*
 * Typed string identifier for feed items, kept distinct from other identifiers.
 */
package com.hr.models

@JvmInline
value class FeedItemId(val value: String)

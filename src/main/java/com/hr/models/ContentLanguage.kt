/*
 * Wraps a content language string as its own distinct type.
 */
package com.hr.models

@JvmInline value class ContentLanguage(val value: String)

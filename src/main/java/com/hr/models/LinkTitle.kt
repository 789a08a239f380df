package com.hr.models

/**
 * [LinkTitle] is a value that represents a title for a link
 */
@JvmInline
value class LinkTitle(val value: String)

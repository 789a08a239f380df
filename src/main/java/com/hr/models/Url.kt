package com.hr.models

/**
 * A web address; the Uri that remote media point at.
 */
@JvmInline
value class Url(override val value: String) : Uri

/*
 * Inline value class that gives subtitle text its own String-backed type.
 */
package com.hr.models

@JvmInline
value class Subtitle(val value: String)

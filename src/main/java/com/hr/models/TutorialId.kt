/*
 * Gives tutorial ids their own type over a plain string.
 */
package com.hr.models

@JvmInline
value class TutorialId(val value: String)

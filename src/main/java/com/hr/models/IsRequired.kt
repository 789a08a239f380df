/*
 * Typed required flag, compiled mostly as a plain Boolean on the JVM.
 */
package com.hr.models

@JvmInline
value class IsRequired(val value: Boolean)

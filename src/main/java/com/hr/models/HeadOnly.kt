/*
 * Distinct Boolean wrapper type, stored as a plain Boolean unless boxed; not marked serializable.
 */
package com.hr.models

@JvmInline value class HeadOnly(val value: Boolean)

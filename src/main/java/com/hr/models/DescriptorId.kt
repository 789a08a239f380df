/*
 * Wraps a descriptor id string so the compiler keeps it apart from other strings.
 */
package com.hr.models

@JvmInline
value class DescriptorId(val value: String)

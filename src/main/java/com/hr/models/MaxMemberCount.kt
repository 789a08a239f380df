/*
 * Typed Int wrapper that keeps maximum member counts apart from MemberCount and raw Ints.
 */
package com.hr.models

@JvmInline
value class MaxMemberCount(val value: Int)

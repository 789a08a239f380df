/*
 * Typed Int wrapper for a member count, distinct from MaxMemberCount at compile time.
 */
package com.hr.models

@JvmInline
value class MemberCount(val value: Int)

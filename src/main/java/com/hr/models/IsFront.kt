/*
 * Typed front flag; LazyAvatarBridgeImage defaults its isFront to true.
 */
package com.hr.models

@JvmInline
value class IsFront(val value: Boolean)

package com.hr.models

/**
 * A uniquely identifiable game item.
 */
@JvmInline
value class GameItemId(val value: String)

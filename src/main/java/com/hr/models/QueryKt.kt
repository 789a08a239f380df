/*
 * Null-tolerant emptiness checks for Query, exposed to Java under the class name QueryKt.
 */
@file:JvmName("QueryKt")

package com.hr.models

/**
 * Null counts as empty; after the null check, isEmpty is the member property on the smart-cast
 * Query, not a recursive call to this function.
 */
fun Query?.isEmpty() = this == null || isEmpty
fun Query?.isNotEmpty() = this != null && isNotEmpty

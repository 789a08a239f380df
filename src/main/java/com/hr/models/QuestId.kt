/*
 * Typed string identifier for a quest.
 */
package com.hr.models

@JvmInline
value class QuestId(
    val value: String,
)

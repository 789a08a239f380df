/*
 * Serializable Boolean wrapper; ImagePost carries one as its hideComments value.
 */
package com.hr.models

@kotlinx.serialization.Serializable
@JvmInline value class HideComments(val value: Boolean)

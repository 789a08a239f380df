/*
 * Holds a tip jar's id, descriptor id and state string.
 */
package com.hr.models.room

data class TipJarInfo(
        val id: String,
        val descriptorId: String,
        val state: String
)

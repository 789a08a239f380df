/*
 * Holds a property name and the amount to increment it by.
 */
package com.hr.models.analytics

data class IncrementSessionPropertyData(
    private val propertyName: String,
    private val incrementFor: Int,
)

/*
 * Holds a list of descriptor ids to use as a closet filter.
 */
package com.hr.models.closet

data class DescriptorIdFilter(
    val descriptorIds: List<String>
)

/*
 * Common type for search list rows, whose viewType picks the adapter's row layout.
 */
package com.valritix.android.featurecommon.usersearch

interface BaseUserSearchViewModel {
    val viewType: Int
}

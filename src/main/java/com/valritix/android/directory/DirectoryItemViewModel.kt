/*
 * Common type for directory list entries, which only need to expose a string id.
 */
package com.valritix.android.directory

interface DirectoryItemViewModel {
    val id: String
}

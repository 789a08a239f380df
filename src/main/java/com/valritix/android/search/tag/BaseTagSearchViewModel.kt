/*
 * Gives each tag search row a view type, which the adapter uses to pick the row's layout.
 */
package com.valritix.android.search.tag

interface BaseTagSearchViewModel {
    val viewType: Int
}

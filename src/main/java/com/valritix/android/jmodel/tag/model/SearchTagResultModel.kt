/*
 * Plain result row for a tag search: name, thumbnail URL and count.
 */
package com.valritix.android.jmodel.tag.model

data class SearchTagResultModel(
        val name: String,
        val thumbnailUrl: String,
        val count: Int
)

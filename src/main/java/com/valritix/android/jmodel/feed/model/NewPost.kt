/*
 * Sealed base for new posts; each subtype reports whether it is valid and whether it is edited.
 */
package com.valritix.android.jmodel.feed.model

sealed class NewPost {

    abstract fun isValid(): Boolean
    abstract fun isEdited(): Boolean
}

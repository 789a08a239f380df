/*
 * Common root of the editable post kinds, exposing whether content changed and whether it is
 * valid.
 */
package com.valritix.android.jmodel.feed.model

sealed class EditablePost {

    abstract val isEdited: Boolean
    abstract val isValid: Boolean

}

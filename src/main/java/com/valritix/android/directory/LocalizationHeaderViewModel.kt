/*
 * Directory header with its text and active content languages, under one fixed id whatever those
 * hold.
 */
package com.valritix.android.directory

import com.valritix.android.jmodel.user.model.ContentLanguage

data class LocalizationHeaderViewModel(val headerText: String,
                                       val activeLocales: List<ContentLanguage>) : DirectoryItemViewModel {
    override val id: String = "localization-header"

    companion object
}

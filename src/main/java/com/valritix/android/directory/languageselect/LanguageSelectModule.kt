/*
 * Supplies the language-selection presenter through a scoped provider, built over the repository
 * from ContentLanguageModule.
 */
package com.valritix.android.directory.languageselect

import com.valritix.android.featurecommon.content_language.ContentLanguageModule

import life.shank.ScopedProvider0
import life.shank.scoped

object LanguageSelectModule {
    val contentLanguagePresenter: ScopedProvider0<ContentLanguagePresenter> =
        scoped { -> ContentLanguagePresenter(ContentLanguageModule.contentLanguageRepository()) }
}

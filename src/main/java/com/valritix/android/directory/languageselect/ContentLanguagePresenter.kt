/*
 * Turns the content language repository's state stream into a list that marks which available
 * languages are selected, and shows each new list on the attached view. toggle passes straight to
 * the repository, so the view changes only when the repository emits a new state.
 */
package com.valritix.android.directory.languageselect

import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.featurecommon.content_language.ContentLanguageRepository
import com.valritix.android.jmodel.user.model.ContentLanguage

import javax.inject.Inject

import kotlinx.coroutines.flow.map

class ContentLanguagePresenter @Inject constructor(
    private val contentLanguageRepository: ContentLanguageRepository
) : Presenter<Unit, ContentLanguagePresenter.View>() {

    fun toggle(contentLanguage: ContentLanguage) =
        contentLanguageRepository.toggleContentLanguage(contentLanguage)

    override fun onAttached(view: View) {
        contentLanguageRepository.states
            .map { state ->
                state.availableContentLanguages
                    .map { contentLanguage ->
                        DisplayContentLanguage(
                            contentLanguage,
                            state.selectedContentLanguages.contains(contentLanguage)
                        )
                    }
            }.collectUntilDetached {
            view.showContentLanguages(it)
        }
    }

    /**
     * Pairs a language with whether it is in the selected set; as a data class, equality compares
     * both fields.
     */
    data class DisplayContentLanguage(
        val contentLanguage: ContentLanguage,
        val isSelected: Boolean
    )

    interface View {

        fun showContentLanguages(contentLanguages: List<DisplayContentLanguage>)
    }
}

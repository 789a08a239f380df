/*
 * Shows the content languages as a two-column grid and lets the user toggle each one. In onCreate
 * the fragment attaches the presenter that LanguageSelectModule provides. The presenter sends
 * lists back through showContentLanguages, which feeds them to the adapter. A tap on a row goes
 * back to the presenter as toggle.
 */
package com.valritix.android.directory.languageselect

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DirectoryLanguageSelectionFragmentBinding
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.pz.life.android.R

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class DirectoryLanguageSelectionFragment :
    Fragment(R.layout.directory_language_selection_fragment),
    AutoScoped,
    ContentLanguagePresenter.View {

    private val binding by viewBinding(DirectoryLanguageSelectionFragmentBinding::bind)
    /**
     * This is a field initializer, so the adapter lives as long as the fragment, not the view, and
     * onViewCreated attaches it to each new list view.
     */
    private val adapter =
        ContentLanguagesAdapter(::onContentLanguageSelected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The attach runs once per fragment instance, before any view exists.
        LanguageSelectModule.contentLanguagePresenter.autoAttachOn(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            languagesList.adapter = adapter
            languagesList.layoutManager = GridLayoutManager(context, 2)
            backButton.setOnThrottledClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun onContentLanguageSelected(contentLanguage: ContentLanguage) {
        presenter { toggle(contentLanguage) }
    }

    override fun showContentLanguages(displayContentLanguages: List<ContentLanguagePresenter.DisplayContentLanguage>) {
        adapter.submitList(displayContentLanguages)
    }

    /**
     * Every call to the presenter goes through onReadyFor with this fragment, and the fragment
     * keeps no presenter reference of its own.
     */
    private fun presenter(block: ContentLanguagePresenter.() -> Unit) {
        LanguageSelectModule.contentLanguagePresenter.onReadyFor(this) { block(it) }
    }

    companion object {
        /**
         * The screen takes no arguments, so navigation to it gets an empty bundle.
         */
        fun buildArgs(): Bundle = bundleOf()
    }
}

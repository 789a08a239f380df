/*
 * Shows DisplayContentLanguage items as buttons and reports taps through the callback given to the
 * constructor. BaseAdapter supplies the item for each position to onBindViewHolder. The holder
 * marks the button selected from the item's flag, sets its text from the language's display value,
 * and attaches a throttled click handler that sends that language back.
 */
package com.valritix.android.directory.languageselect

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DirectoryLanguageViewBinding
import com.valritix.android.directory.languageselect.ContentLanguagePresenter.DisplayContentLanguage
import com.valritix.android.jmodel.user.model.ContentLanguage

class ContentLanguagesAdapter(
    val onContentLanguageSelected: (ContentLanguage) -> Unit,
) :
    BaseAdapter<DisplayContentLanguage, ContentLanguagesAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = DirectoryLanguageViewBinding.inflate(parent.layoutInflater, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: DisplayContentLanguage,
        holder: LanguageViewHolder,
        position: Int,
    ) {
        holder.bind(item)
    }

    inner class LanguageViewHolder(private val binding: DirectoryLanguageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(displayContentLanguage: DisplayContentLanguage) {
            binding.languageButton.isSelected = displayContentLanguage.isSelected
            binding.languageButton.setText(displayContentLanguage.contentLanguage.displayValue)
            // The click lambda captures the item from this bind, so a recycled row reports the
            // language it shows now, not the one it showed before.
            binding.languageButton.setOnThrottledClickListener {
                onContentLanguageSelected(displayContentLanguage.contentLanguage)
            }
        }
    }
}

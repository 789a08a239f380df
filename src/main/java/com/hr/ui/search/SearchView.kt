/*
 * Search bar view that keeps its text field and cancel button in step with the scoped
 * SearchViewModel it finds through its parent scope. States come in through collectStatesOn and
 * are written to the view. User actions (typing, focusing, cancelling) go out as view model calls,
 * and every one of them passes through the private viewModel helper.
 */
package com.hr.ui.search

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SearchViewBinding
import com.hr.models.Query
import com.hr.search.SearchViewModel
import com.hr.search.SearchViewModel.State.NotSearching
import com.hr.search.SearchViewModel.State.Searching
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {
    private val binding = SearchViewBinding.inflate(layoutInflater, this)
    /**
     * Each edit is sent as setQuery(Query(it)), and state updates write back through this same
     * controller's text property.
     */
    internal val searchTextViewController by lazy {
        TextViewController(binding.searchEditText) {
            viewModel { setQuery(Query(it)) }
        }
    }

    init {
        // This is skipped when the layout editor renders the view.
        doNotInEditMode {
            SearchModule.searchViewModel.collectStatesOn(this) { _, state ->
                if (state is NotSearching) {
                    binding.cancelButton.isVisible = false
                    searchTextViewController.text = ""
                } else if (state is Searching) {
                    binding.cancelButton.isVisible = true
                    searchTextViewController.text = state.query.value
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Gaining focus expands the search, but losing focus triggers nothing here.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewModel { expandSearch() }
            }
        }
        // The throttled listener keeps rapid taps from sending repeated collapse requests.
        binding.cancelButton.setOnThrottledClickListener { clear() }
    }

    fun requestInputFocus() {
        binding.searchEditText.requestFocus()
    }

    fun clear() {
        // The keyboard is hidden first, and the state that comes back afterwards then sets the
        // text and the cancel button.
        binding.searchEditText.hideKeyboard()
        viewModel { collapseSearch() }
    }

    fun setOnEditorAction(block: (Int) -> Boolean) {
        // Only the action id reaches the caller, and the returned Boolean tells Android whether
        // the action was consumed.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event -> block(actionId) }
    }

    /**
     * Runs the given function against the scoped SearchViewModel once onReadyFor provides it. This
     * is the single path every user action here takes to the view model.
     */
    private fun viewModel(function: SearchViewModel.() -> Unit) =
        SearchModule.searchViewModel.onReadyFor(this) { function(it) }
}

/*
 * Renders a search bar that switches between a collapsed and an expanded layout, driven by states
 * collected from the scoped ExpandableSearchViewModel. User input travels back as view-model
 * calls: taps and focus lead to expandSearch, typing to setQuery, the clear button to clearQuery,
 * and cancel or an editor action to collapseSearch. The state collector then redraws the shared
 * binding views. Click, focus and editor listeners are attached in onFinishInflate, so they are
 * wired only when the view is inflated from XML.
 */
package com.hr.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.imageview.ShapeableImageView
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.focusAndShowKeyboard
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.ExpandableSearchViewBinding
import com.hr.models.Query
import com.hr.search.ExpandableSearchViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class ExpandableSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {
    private val binding = ExpandableSearchViewBinding.inflate(layoutInflater, this)

    /**
     * Lazy, so the controller is built the first time an Expanded state is drawn; each text change
     * is wrapped in a Query and sent to setQuery.
     */
    private val searchTextViewController by lazy {
        TextViewController(binding.searchEditText) {
            viewModel {
                setQuery(Query(it))
            }
        }
    }

    init {
        doNotInEditMode {
            // Skipped in the layout editor; only the current state is used, and each state redraws
            // every view the other branch changes.
            collectStatesOn(
                SearchModule.expandableSearchViewModel,
                this@ExpandableSearchView
            ) { _, curr ->
                val query = curr.submittedQuery?.value

                when (curr) {
                    is ExpandableSearchViewModel.State.Collapsed -> {
                        binding.searchBackgroundView.setCornerSize(16.dp)
                        binding.searchCollapsedText.isVisible = !query.isNullOrBlank()
                        binding.clearButton.isVisible = !query.isNullOrBlank()
                        binding.searchCollapsedText.text = query
                        binding.cancelButton.visibility = View.GONE
                        binding.searchEditText.visibility = View.GONE
                        binding.searchButton.isClickable = true
                        binding.searchCollapsedText.isClickable = true
                        binding.searchBackgroundView.updateLayoutParams {
                            height = 32.dp
                        }
                        binding.searchEditText.updateLayoutParams {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        binding.searchButton.setBackgroundTintFromTheme(
                            R.attr.colorSurface
                        )
                    }
                    is ExpandableSearchViewModel.State.Expanded -> {
                        binding.searchBackgroundView.setCornerSize(8.dp)
                        binding.searchCollapsedText.visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the button's layout space while the
                        // typed query is empty.
                        binding.clearButton.visibility =
                            if (curr.query.value.isEmpty()) View.INVISIBLE
                            else View.VISIBLE
                        binding.cancelButton.visibility = View.VISIBLE
                        binding.searchEditText.visibility = View.VISIBLE
                        // Turning clicks off here means the search button and summary text open
                        // the input only while collapsed.
                        binding.searchButton.isClickable = false
                        binding.searchCollapsedText.isClickable = false
                        // Pushes the state's query into the field so it matches the view model
                        // after each Expanded state.
                        searchTextViewController.setText(curr.query.value)
                        binding.searchBackgroundView.updateLayoutParams {
                            height = 36.dp
                        }
                        binding.searchEditText.updateLayoutParams {
                            // Recomputed from the view's current screen position every time an
                            // Expanded state is drawn.
                            width = expandedInputWidth
                        }
                        binding.searchButton.setBackgroundTint(R.color.transparent)
                    }
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        with(binding) {
            searchButton.setOnThrottledClickListener { showSearchInput() }
            searchCollapsedText.setOnThrottledClickListener { showSearchInput() }
            clearButton.setOnThrottledClickListener { viewModel { clearQuery() } }

            // Gaining focus is what expands the view; losing focus sends nothing.
            searchEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) viewModel { expandSearch() }
            }

            // Consumes only the search action, but the input is hidden and collapsed for any
            // editor action, because also runs whatever the comparison gives.
            searchEditText.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH)
                    .also { hideSearchInput() }
            }

            cancelButton.setOnThrottledClickListener { hideSearchInput() }
        }
    }

    /**
     * Copies the background view's current shape and replaces only its corner radii, leaving the
     * rest of the shape unchanged.
     */
    private fun ShapeableImageView.setCornerSize(cornerSize: Int) {
        this.shapeAppearanceModel = binding.searchBackgroundView.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(cornerSize.toFloat())
            .build()
    }

    private val expandedInputWidth: Int
        get() {
            val screenWidth = DesignUtils.screenWidth(context)
            val buttonWidth = 112.dp
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            // Example: a 1080 px screen, the view's left edge at x=40 and 112.dp equal to 336 px
            // at density 3 give 1080 - 40 - 336 = 704 px.
            return screenWidth - location[0] - buttonWidth
        }

    /**
     * Does not call the view model itself; the focus listener sends expandSearch once the field
     * takes focus.
     */
    private fun showSearchInput() {
        with(binding) {
            searchEditText.visibility = View.VISIBLE
            searchEditText.focusAndShowKeyboard()
        }
    }

    private fun hideSearchInput() {
        with(binding) {
            // The keyboard is hidden before the collapse request, because the Collapsed state then
            // sets the field to GONE.
            searchEditText.hideKeyboard()
            viewModel { collapseSearch() }
        }
    }

    // Runs the block once the scoped view model is available for this view
    private fun viewModel(block: ExpandableSearchViewModel.() -> Unit) {
        SearchModule.expandableSearchViewModel.onReadyFor(this) { block(it) }
    }
}

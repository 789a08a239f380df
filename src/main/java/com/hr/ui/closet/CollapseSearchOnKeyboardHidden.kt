package com.hr.ui.closet

import com.hr.search.ExpandableSearchViewModel

/**
 * A stateless callback that collapses the search of the expandable search view model passed in.
 */
internal object CollapseSearchOnKeyboardHidden : Function1<ExpandableSearchViewModel, Unit> {
    override fun invoke(it: ExpandableSearchViewModel) {
        it.collapseSearch()
    }
}

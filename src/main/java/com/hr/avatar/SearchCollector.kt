package com.hr.avatar

import com.hr.search.ExpandableSearchViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Runs a closet search with the submitted query of each search state. */
private class SearchCollector(private val model: ClosetViewModel) : FlowCollector<ExpandableSearchViewModel.State> {
  /**
   * Only the submitted query is used, so states differing in other fields still repeat the same
   * search.
   */
  override suspend fun emit(value: ExpandableSearchViewModel.State) {
    model.search(value.submittedQuery?.value)
  }
}

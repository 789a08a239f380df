/*
 * Header row of the suggestion list; viewType 0 selects the header holder.
 */
package com.valritix.android.featurecommon.suggestions

data class UserSuggestionHeaderViewModel(
  val headerText: String,
): UserSuggestionBaseViewModel {
  override val viewType: Int
    get() = 0

  companion object
}

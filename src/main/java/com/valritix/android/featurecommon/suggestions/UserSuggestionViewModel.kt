/*
 * Suggestion row pairing one suggested user with the posts previewed beside them.
 */
package com.valritix.android.featurecommon.suggestions

import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.jmodel.feed.model.UserSuggestionModel

data class UserSuggestionViewModel(
  val userSuggestionModel: UserSuggestionModel,
  val posts: List<FeedExploreItem>,
): UserSuggestionBaseViewModel {
  /**
   * Value 1 makes the adapter create a UserSuggestionViewHolder for this row.
   */
  override val viewType: Int
    get() = 1

  companion object
}

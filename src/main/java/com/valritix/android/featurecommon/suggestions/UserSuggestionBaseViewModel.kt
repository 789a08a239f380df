/*
 * Common type for suggestion list rows; viewType picks each row's view holder.
 */
package com.valritix.android.featurecommon.suggestions

interface UserSuggestionBaseViewModel {
  val viewType: Int
}

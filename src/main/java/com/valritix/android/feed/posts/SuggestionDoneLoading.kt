/*
 * Reports whether a suggested-user paging state is done loading, by delegating to the
 * isDoneLoading extension.
 */
package com.valritix.android.feed.posts

import com.hr.extensions.isDoneLoading
import com.hr.models.SuggestedUser
import com.dorlaren.mvi.MviPaging

internal fun isSuggestionDoneLoading(state: MviPaging.State<SuggestedUser>): Boolean = state.isDoneLoading()

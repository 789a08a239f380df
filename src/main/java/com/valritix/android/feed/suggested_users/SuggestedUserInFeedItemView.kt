/*
 * Shows one suggested user inside the feed and wires its see-more button. The user and the click
 * callbacks are passed on to the nested SuggestedUserItemView, always with interaction enabled.
 * The caller supplies the binding instead of this view binding itself.
 */
package com.valritix.android.feed.suggested_users

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SuggestedUserInFeedItemViewBinding
import com.hr.models.Post
import com.hr.models.SuggestedUser
import com.hr.models.User

class SuggestedUserInFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onPostClick: ((Post) -> Unit)? = null

    fun initialize(
        binding: SuggestedUserInFeedItemViewBinding,
        suggestedUser: SuggestedUser,
        onSeeMoreClick: () -> Unit,
        onUserClick: (User) -> Unit,
        onPostClick: (Post) -> Unit
    ) {
        this.onPostClick = onPostClick
        binding.seeMoreButton.setOnThrottledClickListener { onSeeMoreClick() }
        // isEnabled is fixed to true here, so the nested posts row always scrolls and its tiles
        // are drawn fully opaque.
        binding.suggestedItemView.root.initialize(
            suggestedUser = suggestedUser,
            isEnabled = true,
            onUserClick = onUserClick,
            onPostClick = onPostClick
        )
    }
}

/*
 * Shows a suggested user's status header above one horizontal row of that user's posts.
 * onFinishInflate configures the list once. onSizeChanged sets the list height so each of four
 * tiles is square. initialize pushes the data, callbacks and enabled state into the header and the
 * adapter.
 */
package com.valritix.android.feed.suggested_users

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.SuggestedUserItemViewBinding
import com.hr.models.Post
import com.hr.models.SuggestedUser
import com.hr.models.User

class SuggestedUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { SuggestedUserItemViewBinding.bind(this) }
    /**
     * The adapter's callback reads onPostClick when a click happens, so the value assigned later
     * in initialize takes effect without recreating the adapter.
     */
    private val postsAdapter by lazy { SuggestedUserPostsAdapter { onPostClick?.invoke(it) } }

    internal var onPostClick: ((Post) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.postsRecyclerView.setHasFixedSize(true)
        binding.postsRecyclerView.layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

                // Horizontal scrolling follows this view's enabled flag, so a disabled row cannot
                // be scrolled.
                override fun canScrollHorizontally(): Boolean = isEnabled
            }
        binding.postsRecyclerView.adapter = postsAdapter
        binding.postsRecyclerView.itemAnimator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes the list to one row of four square post tiles
        val recyclerViewWidth = binding.postsRecyclerView.measuredWidth
        // Each tile gets 2dp of margin on both sides, multiplied across four tiles. Example: if
        // dp2px(2f) is 4px, this gives 32px. With a width of 400px and 8px start and end padding,
        // the tile width is (400-16-32)/4 = 88px, with integer division truncating any remainder.
        val marginsBetweenItems = DesignUtils.dp2px(2f) * 2 * 4
        val postViewWidth =
            (recyclerViewWidth - binding.postsRecyclerView.paddingStart - binding.postsRecyclerView.paddingEnd - marginsBetweenItems) / 4
        val targetHeight =
            binding.postsRecyclerView.paddingTop + postViewWidth + binding.postsRecyclerView.paddingBottom
        // Assigning layoutParams requests a new layout, so it is done only when the height
        // actually differs.
        if (binding.postsRecyclerView.layoutParams.height != targetHeight) {
            binding.postsRecyclerView.layoutParams =
                binding.postsRecyclerView.layoutParams.apply { height = targetHeight }
        }
    }

    fun initialize(
        suggestedUser: SuggestedUser,
        isEnabled: Boolean,
        onUserClick: (User) -> Unit,
        onPostClick: (Post) -> Unit
    ) {
        this.onPostClick = onPostClick
        // Besides the header and the adapter, this flag is read by the layout manager to allow or
        // block scrolling.
        this.isEnabled = isEnabled
        binding.userStatusItemView.initialize(suggestedUser.userStatus, isEnabled, onUserClick)
        postsAdapter.areViewsEnabled = isEnabled
        postsAdapter.submitList(suggestedUser.posts)
    }
}

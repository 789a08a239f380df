/*
 * Shows a post's images in a swipeable pager sized as a square and ties a page indicator to that
 * pager. The adapter is attached once the view's children have been inflated. After that,
 * initialize links the indicator, hides it when there are zero or one images, and refreshes it
 * once the adapter has applied the new list.
 */
package com.hr.ui.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isGone

import com.valritix.android.databinding.ImagePostContentViewBinding
import com.hr.models.ImagePost
import com.zhpan.indicator.IndicatorView

class ImagePostContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy, so binding to the children waits until first use in onFinishInflate, when those
     * children exist.
     */
    private val binding by lazy{ ImagePostContentViewBinding.bind(this) }
    private val adapter = ImagesAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.viewPager.adapter = adapter
    }

    /** The pictures are square, the width of the post. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)

    fun initialize(post: ImagePost, indicatorView: IndicatorView) {
        val numOfImages = post.images.size
        indicatorView.setupWithViewPager(binding.viewPager)
        indicatorView.isGone = numOfImages <= 1

        // notifyDataChanged runs in the commit callback, after the new list is applied, so the
        // indicator counts the new pages rather than the old ones.
        adapter.submitList(post.images) {
            indicatorView.notifyDataChanged()
        }
    }
}

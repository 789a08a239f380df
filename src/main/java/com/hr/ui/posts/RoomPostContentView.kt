/*
 * Shows a room post as an image pager plus a clickable room link with the room's name and member
 * count. onFinishInflate attaches the adapter once the child views exist. initialize then fills
 * the list, links the external page indicator and wires the click callback.
 */
package com.hr.ui.posts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RoomPostContentViewBinding
import com.hr.models.Room
import com.hr.models.RoomPost
import com.zhpan.indicator.IndicatorView

class RoomPostContentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so that binding happens only after the child views have been inflated into this view;
     * touching it earlier would fail to find them.
     */
    private val binding by lazy { RoomPostContentViewBinding.bind(this) }

    private val adapter = ImagesAdapter()

    fun initialize(
            post: RoomPost,
            indicatorView: IndicatorView,
            onRoomClicked: (room: Room) -> Unit
    ) {
        val viewPager = binding.viewPager
        indicatorView.setupWithViewPager(viewPager)
        // The list below always holds exactly one image, so there is nothing to page between and
        // the indicator stays hidden.
        indicatorView.visibility = View.GONE

        val room = post.room
        // The indicator is refreshed in the commit callback so it reads the page count after the
        // new list has been applied.
        adapter.submitList(listOf(room.image)) {
            indicatorView.notifyDataChanged()
        }

        binding.roomLinkText.text = room.roomName.value
        binding.roomLinkCountText.text = room.memberCount.value.toString()
        binding.roomLinkContainer.setOnThrottledClickListener {
            onRoomClicked(room)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.viewPager.adapter = adapter
    }

}

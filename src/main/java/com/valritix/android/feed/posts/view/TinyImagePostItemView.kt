/*
 * Binds a small preview image for a post and picks the image by post type. Image and video posts
 * use their thumbnail, room posts use the room image, and text posts and reposts have no image.
 */
package com.valritix.android.feed.posts.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.databinding.TinyImagePostItemViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.ImagePost
import com.hr.models.Post
import com.hr.models.Repost
import com.hr.models.RoomPost
import com.hr.models.TextPost
import com.hr.models.UrlImage
import com.hr.models.VideoPost

class TinyImagePostItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun initialize(post: Post) {
        // bind looks up child views that are already inside this view, so the layout must be
        // inflated before initialize is called.
        val binding = TinyImagePostItemViewBinding.bind(this)
        val image: UrlImage? = when (post) {
            is TextPost -> null
            is ImagePost -> post.thumbnail
            is VideoPost -> post.thumbnail
            is RoomPost -> post.room.image
            is Repost -> null
        }
        // Text posts and reposts pass null here.
        binding.postImageView.load(image)
    }
}

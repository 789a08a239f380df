/*
 * Binds a list of images to item views inflated from post_image_view and used as PostImageView,
 * which loads each picture and reports taps. The skipCache flag and click callback are fixed when
 * the adapter is built and passed unchanged to every bound view.
 */
package com.hr.ui.posts

import android.view.ViewGroup

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate
import com.hr.models.Image
import com.pz.life.android.R

class ImagesAdapter(
    private val skipCache: Boolean = false,
    private val onImageClicked: (Image) -> Unit = {}
) : BaseAdapter<Image, SimpleViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder = SimpleViewHolder(parent.inflate(R.layout.post_image_view))

    override fun onBindViewHolder(
        item: Image,
        holder: SimpleViewHolder,
        position: Int
    ) {
        holder.viewAs<PostImageView>().initialize(item, skipCache, onImageClicked)
    }
}

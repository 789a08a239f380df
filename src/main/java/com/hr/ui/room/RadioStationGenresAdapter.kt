/*
 * Feeds a RecyclerView of genre filter buttons made of three kinds of rows: a caption, an "all
 * genres" button and one button per genre. getItemViewType maps each DisplayRadioStationGenre case
 * to a layout id. onCreateViewHolder uses that same id both to pick the holder class and as the
 * layout to inflate, so the two when blocks must list the same layouts. Binding only restyles a
 * button for its selected state and routes its click to the matching constructor callback.
 */
package com.hr.ui.room

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.hr.room.DisplayRadioStationGenre
import com.hr.room.RadioStationGenre
import com.pz.life.android.R

class RadioStationGenresAdapter(private val onAllGenresClick: () -> Unit, private val onGenreClick: (RadioStationGenre) -> Unit) : BaseAdapter<DisplayRadioStationGenre, RadioStationGenresAdapter.ViewHolder>() {

    /**
     * Common base so one adapter can hold all three row holders.
     */
    abstract class ViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)

    class GenreItemViewHolder(val containerView: View) : ViewHolder(containerView) {

        fun bind(item: DisplayRadioStationGenre.GenreItem, onGenreClick: (RadioStationGenre) -> Unit) {
            val button = containerView as Button
            // The label comes from the genre's wrapped value.
            button.text = item.genre.value
            // setBackgroundTint gets a color resource id in both branches, so the theme attribute
            // is resolved to a resource id rather than to a color value.
            button.setBackgroundTint(if (item.isSelected) button.getThemeColorRes(R.attr.colorPrimary) else R.color.gray_5)
            // setTextColor needs a resolved color int, so both the theme color and the gray
            // resource are turned into colors first.
            button.setTextColor(if (item.isSelected) containerView.getThemeColor(R.attr.colorOnPrimary) else ContextCompat.getColor(containerView.context, R.color.gray_1))
            button.setOnThrottledClickListener {
                onGenreClick(item.genre)
            }
        }
    }

    class AllGenresViewHolder(val containerView: View) : ViewHolder(containerView) {

        fun bind(item: DisplayRadioStationGenre.AllGenres, onAllGenresClick: () -> Unit) {
            // Unlike the genre row, no text is set here, so the label is whatever the layout
            // defines.
            val button = containerView as Button
            button.setBackgroundTint(if (item.isSelected) button.getThemeColorRes(R.attr.colorPrimary) else R.color.gray_5)
            button.setTextColor(if (item.isSelected) containerView.getThemeColor(R.attr.colorOnPrimary) else ContextCompat.getColor(containerView.context, R.color.gray_1))
            button.setOnThrottledClickListener {
                onAllGenresClick()
            }
        }
    }

    /**
     * Static caption row with nothing to bind.
     */
    class CaptionViewHolder(private val containerView: View) : ViewHolder(containerView)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        /**
         * The caption case is matched by equality, the other two by type.
         */
        DisplayRadioStationGenre.Caption -> R.layout.radio_station_genre_caption_view
        is DisplayRadioStationGenre.AllGenres -> R.layout.radio_station_all_genres_view
        is DisplayRadioStationGenre.GenreItem -> R.layout.radio_station_genre_item_view
    }

    override fun onBindViewHolder(item: DisplayRadioStationGenre, holder: ViewHolder, position: Int) {
        // The casts hold only while the holder built for the item's view type matches the item
        // itself. Caption holders match neither branch and bind nothing.
        if (holder is AllGenresViewHolder) holder.bind(item as DisplayRadioStationGenre.AllGenres, onAllGenresClick)
        else if (holder is GenreItemViewHolder) holder.bind(item as DisplayRadioStationGenre.GenreItem, onGenreClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        R.layout.radio_station_genre_caption_view -> CaptionViewHolder(parent.inflate(viewType))
        R.layout.radio_station_all_genres_view -> AllGenresViewHolder(parent.inflate(viewType))
        R.layout.radio_station_genre_item_view -> GenreItemViewHolder(parent.inflate(viewType))
        else -> throw IllegalArgumentException("Unsupported view type $viewType")
    }
}

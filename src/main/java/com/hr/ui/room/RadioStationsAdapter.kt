/*
 * Shows radio stations in a paged list that uses one row layout. The base paging adapter receives
 * onLoadNextPage and the diff rules. Each row holder binds a station's title and play/stop icon,
 * and reports row clicks and play-button clicks through the two callbacks passed in.
 */
package com.hr.ui.room

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RadioStationItemViewBinding
import com.hr.room.DisplayRadioStation
import com.pz.life.android.R

class RadioStationsAdapter(
    private val onClick: (DisplayRadioStation) -> Unit,
    private val onPreviewClick: (DisplayRadioStation) -> Unit,
    onLoadNextPage: () -> Unit
) : SimplePagingAdapter<DisplayRadioStation, RadioStationsAdapter.RadioStationViewHolder>(
    15, onLoadNextPage, diffCallback = diffCallback(
        areItemsTheSame = { oldItem, newItem -> oldItem.radioStation.id == newItem.radioStation.id },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
) {

    class RadioStationViewHolder(
        val containerView: View,
        private val onClick: (DisplayRadioStation) -> Unit,
        private val onPreviewClick: (DisplayRadioStation) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * Lazy, so the binding is created once per holder on first bind and reused after
         * recycling.
         */
        private val binding by lazy { RadioStationItemViewBinding.bind(containerView) }

        fun bind(displayRadioStation: DisplayRadioStation) {
            // The icon follows isPlaying, so the station that is playing shows the stop icon.
            binding.playButton.setIconResource(if (displayRadioStation.isPlaying) R.drawable.button_demo_stop else R.drawable.button_demo_play)
            // Listeners are set on every bind so they capture the item now shown rather than one
            // from an earlier bind of this recycled view.
            binding.playButton.setOnThrottledClickListener {
                onPreviewClick(displayRadioStation)
            }
            binding.titleTextView.text = displayRadioStation.radioStation.name.value
            containerView.setOnThrottledClickListener { onClick(displayRadioStation) }
        }

    }

    // Every position uses the same layout.
    override fun getItemLayoutId(position: Int): Int = R.layout.radio_station_item_view

    override fun onCreateViewHolder(containerView: View, viewType: Int): RadioStationViewHolder =
        RadioStationViewHolder(containerView, onClick, onPreviewClick)

    override fun onBindItemViewHolder(item: DisplayRadioStation, holder: RadioStationViewHolder, position: Int) {
        holder.bind(item)
    }
}

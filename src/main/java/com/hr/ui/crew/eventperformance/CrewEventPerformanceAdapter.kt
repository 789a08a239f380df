/*
 * Shows a crew's event results as a list, with one row per CrewEventResult. The adapter inflates
 * the row layout and gives each holder the click callback it was built with. BaseAdapter supplies
 * the item for each position, and onBindViewHolder forwards it to bind. bind fills the row from
 * the item's fields and wires a click that passes that same item back to the callback.
 */
package com.hr.ui.crew.eventperformance

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.CrewEventPerformanceViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.UrlImage
import com.hr.models.crew.CrewEventResult
import com.hr.models.extensions.secondsDeltaToTimestamp

class CrewEventPerformanceAdapter(private val onItemClicked: (CrewEventResult) -> Unit) : BaseAdapter<CrewEventResult, CrewEventPerformanceAdapter.CrewEventPerformanceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CrewEventPerformanceViewHolder(inflate(com.pz.life.android.R.layout.crew_event_performance_view_holder, parent), onItemClicked)

    override fun onBindViewHolder(item: CrewEventResult, holder: CrewEventPerformanceViewHolder, position: Int) {
        holder.bind(item)
    }

    data class CrewEventPerformanceViewHolder(val containerView: View, private val onItemClicked: (CrewEventResult) -> Unit) : RecyclerView.ViewHolder(containerView) {

        /**
         * The binding is made once per holder, so each bind only refreshes the contents of views
         * that already exist.
         */
        private val binding = CrewEventPerformanceViewHolderBinding.bind(containerView)

        fun bind(item: CrewEventResult) {
            with(binding) {
                eventTitle.setText(item.eventTitle)
                // The end value goes through secondsDeltaToTimestamp, and its millis are formatted
                // as month and day. The result is put into the ended-at string and run through
                // LocalizationParser before it is shown.
                eventFinishedTime.setText(
                        LocalizationParser(
                                itemView.getHrString(
                                        org.cocos2dx.lib.R.string.ended_at,
                                        DateUtils.formatMonthAndDay(item.eventEndsIn.secondsDeltaToTimestamp().millis)
                                )
                        ).parse()
                )
                // Tickets and rank are both shown grouped by thousands.
                eventTickets.setText(item.tickets.getAsGroupedToThousands())
                eventRankText.setText(item.rank.getAsGroupedToThousands())
                eventRankIcon.load(UrlImage(item.iconUrl))
                // The listener is set again on every bind, so a recycled holder reports the item
                // it now shows, not one it showed earlier.
                root.setOnThrottledClickListener { onItemClicked(item) }
            }
        }
    }
}

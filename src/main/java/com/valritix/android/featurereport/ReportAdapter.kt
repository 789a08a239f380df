/*
 * Shows an array of ReportModel entries as a RecyclerView list, one row per entry, and passes a
 * tap on a row to the onReportClicked callback. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder looks up the entry by position and sets that row's title and click handler.
 */
package com.valritix.android.featurereport

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ReportListItemBinding
import com.pz.life.android.R

class ReportAdapter(
    private val reportList: Array<ReportModel>,
    val onReportClicked: (ReportModel) -> Unit
) : RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder = ReportViewHolder(
        inflate(R.layout.report_list_item, parent)
    )

    override fun getItemCount(): Int = reportList.size

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bindTo(reportList[position])
    }

    inner class ReportViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * The binding is made once per holder and reused each time the row is rebound.
         */
        private val binding: ReportListItemBinding = ReportListItemBinding.bind(containerView)

        fun bindTo(reportModel: ReportModel) {
            binding.reportListItemTitle.setText(reportModel.title)
            // A new listener is set on every bind, so a tap passes the model last bound to this
            // recycled row.
            binding.reportItemRoot.setOnThrottledClickListener {
                onReportClicked(reportModel)
            }
        }
    }
}

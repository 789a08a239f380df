/*
 * Renders an array of string pairs as rows, showing the first string as the report type and the
 * second as its description. Each holder keeps its view binding, so rebinding a recycled row only
 * sets the two texts.
 */
package com.valritix.android.featurereport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.databinding.ItemReportContentBinding

class ReportContentAdapter(
    private val reportContentList: Array<Pair<String, String>>
) : RecyclerView.Adapter<ReportContentAdapter.ReportContentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportContentViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself, while parent is
        // still passed so the row gets layout params from it.
        val binding = ItemReportContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportContentViewHolder(binding)
    }

    override fun getItemCount(): Int = reportContentList.size

    override fun onBindViewHolder(holder: ReportContentViewHolder, position: Int) {
        holder.bindTo(reportContentList[position])
    }

    inner class ReportContentViewHolder(
        private val binding: ItemReportContentBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(reportContentPair: Pair<String, String>) {
            // The pair's first string becomes the type text and the second becomes the
            // description.
            binding.reportType.setText(reportContentPair.first)
            binding.reportTypeDescription.setText(reportContentPair.second)
        }
    }
}

/*
 * A FrameLayout that inflates an info page and fills its RecyclerView with four title and
 * instruction pairs, for reporting a post, a comment, a conversation and behavior in a room. All
 * of this happens at construction: the binding inflates into this view, then init sets a vertical
 * linear layout manager and the adapter.
 */
package com.valritix.android.featurereport

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.ViewReportContentInfoPageBinding
import org.cocos2dx.lib.R

class ReportContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the page becomes a child of this view. The property is declared
     * before init, so it is already set when init runs.
     */
    val binding =
        ViewReportContentInfoPageBinding.inflate(layoutInflater, this, true)

    init {
        binding.rvContentReport.layoutManager = LinearLayoutManager(context)

        binding.rvContentReport.adapter = ReportContentAdapter(createReportContentListPairs())
    }

    /**
     * The array order is the row order shown. Each pair is a title then its instructions, matching
     * the adapter's first and second fields.
     */
    private fun createReportContentListPairs() = arrayOf(
        Pair(context.getString(R.string.report_a_post), context.getString(R.string.report_a_post_instructions)),
        Pair(context.getString(R.string.report_a_comment), context.getString(R.string.report_a_comment_instructions)),
        Pair(
            context.getString(R.string.report_a_conversation),
            context.getString(R.string.report_a_conversation_instructions)
        ),
        Pair(
            context.getString(R.string.report_behavior_in_room),
            context.getString(R.string.report_behavior_in_room_instructions)
        )
    )

}

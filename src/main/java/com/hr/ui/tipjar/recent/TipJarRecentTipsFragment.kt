/*
 * Shows recent tips in a swipe-to-refresh list driven by the shared tip-jar view model. States
 * collected in onCreate update the refresh indicator and the adapter, and any pending confirmation
 * dialog is shown and then cleared on the view model. Dialog button presses come back through
 * onDialogAction, which either asks the view model to delete the tip or pushes a report route.
 * Every view model call goes through viewModel, which waits until the model is ready for this
 * fragment.
 */
package com.hr.ui.tipjar.recent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.databinding.TipJarRecentTipsFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogPosition
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment.MiniProfileAction
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.ReportRoute
import com.hr.models.TipJarRecentTip
import com.hr.models.User
import com.hr.navigation.NavigationModule
import com.hr.tipjar.recent.TipJarRecentTipsViewModel
import com.hr.ui.tipjar.TipJarModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import java.io.Serializable
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class TipJarRecentTipsFragment :
    Fragment(R.layout.tip_jar_recent_tips_fragment),
    ParentScoped, DialogFragmentCallback {

    /**
     * Lazy, so one adapter is built per fragment instance and kept across view recreation. Its
     * callbacks open a mini profile, pass a tip to longClickOnMessage, and ask for more items
     * through loadMore.
     */
    private val adapter by lazy {
        TipJarRecentTipsAdapter(
            ::showMiniProfileDialog,
            { tip -> viewModel { longClickOnMessage(tip) } },
            { viewModel { loadMore() } })
    }

    private val binding by viewBinding(TipJarRecentTipsFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so collection is set up once per fragment instance. Each state
        // goes to renderState, which reads binding, so this relies on states arriving only while
        // the view exists.
        TipJarModule.tipJarRecentTipsViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner is turned off only by renderState, when a later state reports isRefreshing
        // as false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel {
                refresh()
            }
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@TipJarRecentTipsFragment.context)
            adapter = this@TipJarRecentTipsFragment.adapter
        }
    }

    private fun renderState(state: TipJarRecentTipsViewModel.State) {
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
        adapter.submitList(state.items)
        // A null dialog means nothing is pending, and no dialog is shown.
        state.confirmationDialog?.let { confirmationDialog ->
            renderConfirmationDialog(confirmationDialog)
        }
    }

    private fun renderConfirmationDialog(dialog: TipJarRecentTipsViewModel.State.ConfirmationDialog) {
        when (dialog) {
            is TipJarRecentTipsViewModel.State.ConfirmationDialog.Moderation -> showModerateDialog(
                dialog.tip
            )
            is TipJarRecentTipsViewModel.State.ConfirmationDialog.Reporting -> showReportConfirmationDialog(
                TipReportData(dialog.tip, dialog.currentRoomId)
            )
        }

        // Cleared right after showing, so the next rendered state, such as a refresh toggle, does
        // not open the same dialog again.
        viewModel { clearConfirmationDialog() }
    }

    internal fun showMiniProfileDialog(user: User) {
        MiniProfileDialogFragment.show(
            this,
            user.toBridge(),
            MiniProfileAction.Message
        )
    }

    private fun showModerateDialog(tip: TipJarRecentTip) {
        showDialog {
            title(org.cocos2dx.lib.R.string.moderate)
            // The tip is attached as button data and comes back as data in onDialogAction for
            // ACTION_DELETE_MESSAGE.
            primaryDestructiveButton(org.cocos2dx.lib.R.string.delete, ACTION_DELETE_MESSAGE, tip)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    private fun showReportConfirmationDialog(tipReportData: TipReportData) {
        showDialog {
            title(org.cocos2dx.lib.R.string.report_this_message)
            // The report data travels the same way, as the button data for ACTION_REPORT_MESSAGE.
            primaryDestructiveButton(org.cocos2dx.lib.R.string.report, ACTION_REPORT_MESSAGE, tipReportData)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    /**
     * The casts assume each action code carries the data type attached in the matching show
     * method. Any other action code is ignored.
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            ACTION_DELETE_MESSAGE -> viewModel { delete(data as TipJarRecentTip) }
            ACTION_REPORT_MESSAGE -> reportTipMessage(data as TipReportData)
        }
    }

    private fun reportTipMessage(data: TipReportData) {
        // The report names the tipper's id as the reported user and uses the room-qualified
        // content id.
        NavigationModule.router().push(
            ReportRoute(
                data.tip.tipper.id.value,
                data.contentId(),
                ReportRoute.ReportedContentType.TipJarMessage,
                ReportRoute.ReportMode.CONTENT_REPORT,
            )
        )
    }

    internal fun viewModel(action: TipJarRecentTipsViewModel.() -> Unit) {
        // The action runs with the view model as receiver once onReadyFor delivers it for this
        // fragment.
        TipJarModule.tipJarRecentTipsViewModel.onReadyFor(this) { action(it) }
    }

    data class TipReportData(
        val tip: TipJarRecentTip,
        private val roomId: String,
    ) : Serializable {
        /**
         * Joins room and tip id with a colon, so room "r1" and tip 42 give "r1:42".
         */
        fun contentId(): String = roomId + ":" + tip.id
    }

    companion object {
        fun newInstance(): TipJarRecentTipsFragment = TipJarRecentTipsFragment()

        /**
         * Matched in onDialogAction, so the two values must stay distinct.
         */
        private const val ACTION_DELETE_MESSAGE = 1
        private const val ACTION_REPORT_MESSAGE = 2
    }
}

/*
 * Shows a list of report options chosen by the mode in the fragment arguments, and sends a tapped
 * option onward. buildArgs packs the user, content, content type, chats and mode into a Bundle.
 * The lazy properties read those values back on first use, so the arguments must be set before the
 * view is created. initViews fills the toolbar, the message and the RecyclerView from the mode. A
 * tap either pushes another route or shows reportContentView in place. A back press, from the
 * system or from the toolbar button, first hides that in-place view and only then pops the route.
 */
package com.valritix.android.featurereport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ReportFragmentBinding
import com.hr.models.ReportDetailsRoute
import com.hr.models.ReportDetailsRoute.ReportType
import com.hr.models.ReportRoute
import com.hr.models.User
import com.hr.navigation.NavigationModule
import life.shank.android.AutoScoped
import org.cocos2dx.lib.R

class ReportFragment : Fragment(), AutoScoped {

    // What the report screen component injects (ReportFragment_MembersInjector).
    lateinit var presenter: ReportContract.Presenter

    /**
     * Read on first access. If ARG_USER_ID is absent the !! throws, so every caller must go
     * through buildArgs with a user id.
     */
    private val userId by lazy { requireArguments().getString(ARG_USER_ID)!! }

    private val contentId by lazy { requireArguments().getString(ARG_CONTENT_ID) }

    /**
     * The safe cast turns a missing or non-list value into null instead of throwing, and that null
     * is forwarded to ReportDetailsRoute.
     */
    private val chats by lazy { requireArguments().getSerializable(ARG_CHATS) as? List<String> }

    /**
     * This cast and the contentType cast are not safe, so a missing mode or content type throws on
     * first access.
     */
    private val currentViewMode by lazy { requireArguments().getSerializable(ARG_VIEW_MODE) as ReportRoute.ReportMode }

    private val contentType by lazy { requireArguments().getSerializable(ARG_CONTENT_TYPE) as ReportRoute.ReportedContentType }

    private lateinit var binding: ReportFragmentBinding

    /**
     * The callback is enabled from construction. Once onViewCreated adds it, every system back
     * press goes through the same onBackPressed as the toolbar button.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    companion object {

        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        private const val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"
        private const val ARG_CHATS = "ARG_CHATS"
        private const val ARG_VIEW_MODE = "ARG_VIEW_MODE"

        /**
         * The keys match the lazy readers above. contentId and chats may be null and are then read
         * back as null.
         */
        fun buildArgs(
            userId: String,
            contentId: String?,
            contentType: ReportRoute.ReportedContentType,
            chats: List<String>?,
            viewMode: ReportRoute.ReportMode
        ): Bundle = bundleOf(
            ARG_USER_ID to userId,
            ARG_CONTENT_ID to contentId,
            ARG_CONTENT_TYPE to contentType,
            ARG_CHATS to chats,
            ARG_VIEW_MODE to viewMode
        )

        fun buildArgsForModeration(user: User, chats: List<String>?): Bundle = bundleOf(

        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so any helper that touches it, onBackPressed included, must not run
        // before this line.
        binding = ReportFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // The callback is added without a lifecycle owner, so it stays registered until the
        // explicit remove in onDestroy.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun initViews() {
        binding.reportToolbarBackButton.setOnThrottledClickListener { onBackPressed() }

        binding.reportMessage.setText(getReportTitleForType())
        binding.reportToolbarTitle.setText(getTitle())

        binding.reportRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter gets the array built for the current mode and calls onReportItem with the
        // tapped model.
        binding.reportRecycler.adapter = ReportAdapter(getReportList()) { onReportItem(it) }

        // Sets the icon for the starting state, before any tap can reveal reportContentView.
        changeToolbarBackIcon()
    }

    private fun onReportItem(model: ReportModel) {
        // REPORT_ACCOUNT opens this screen again in ACCOUNT_REPORT_REASON mode. REPORT_CONTENT
        // stays here and shows reportContentView. Every other type goes to ReportDetailsRoute with
        // the tapped type and the chats list.
        when (model.reportType) {
            ReportType.REPORT_ACCOUNT -> {
                // The same user id, content id and content type are forwarded. chats is not part
                // of this ReportRoute.
                NavigationModule.router().push(
                    ReportRoute(
                        userId = userId,
                        contentId = contentId,
                        contentType = contentType,
                        reportModeType = ReportRoute.ReportMode.ACCOUNT_REPORT_REASON
                    )
                )
            }
            ReportType.REPORT_CONTENT -> {
                // The title and icon must be refreshed after this, because changeToolbarTitle and
                // changeToolbarBackIcon read this visibility.
                binding.reportContentView.visibility = View.VISIBLE
                changeToolbarTitle()
            }
            else -> {
                NavigationModule.router().push(
                    ReportDetailsRoute(
                        userId = userId,
                        contentId = contentId,
                        contentType = contentType,
                        reportType = model.reportType,
                        chats = chats
                    )
                )
            }
        }
    }

    /**
     * The title follows reportContentView's visibility, then the icon is recomputed from the same
     * state.
     */
    private fun changeToolbarTitle() {
        if (binding.reportContentView.isVisible) {
            binding.reportToolbarTitle.setText(R.string.report_content)
        } else {
            binding.reportToolbarTitle.setText(R.string.report)
        }
        changeToolbarBackIcon()
    }

    private fun changeToolbarBackIcon() {
        // Example: ACCOUNT_REPORT mode with the content view hidden gives icon_close. Tapping
        // REPORT_CONTENT makes the view visible and switches the icon to icon_back.
        val icon =
            if (binding.reportContentView.isVisible || currentViewMode == ReportRoute.ReportMode.ACCOUNT_REPORT_REASON) {
                R.drawable.icon_back
            } else {
                R.drawable.icon_close
            }
        binding.reportToolbarBackButton.setIconResource(icon)
    }

    /**
     * The when covers every ReportMode value without an else, so a new mode needs its own list
     * here. CONTENT_REPORT and VOICE_REPORT share the same nine reasons.
     */
    private fun getReportList() = when (currentViewMode) {
        ReportRoute.ReportMode.ACCOUNT_REPORT -> {
            arrayOf(
                ReportModel(getString(R.string.report_account), ReportType.REPORT_ACCOUNT),
                ReportModel(getString(R.string.report_content), ReportType.REPORT_CONTENT)
            )
        }
        ReportRoute.ReportMode.ACCOUNT_REPORT_REASON -> {
            arrayOf(
                ReportModel(getString(R.string.pretending_to_be_someone), ReportType.PRETENDING_TO_BE_SOMEONE),
                ReportModel(getString(R.string.inappropriate_profile_info), ReportType.INAPPROPRIATE_PROFILE_INFO),
                ReportModel(getString(R.string.other_reason), ReportType.OTHER)
            )
        }
        ReportRoute.ReportMode.CONTENT_REPORT,
        ReportRoute.ReportMode.VOICE_REPORT -> {
            arrayOf(
                ReportModel(getString(R.string.graphic_violence), ReportType.GRAPHIC_VIOLENCE),
                ReportModel(getString(R.string.self_injury), ReportType.SELF_INJURY),
                ReportModel(getString(R.string.bullying_and_harassment), ReportType.BULLYING_AND_HARASSMENT),
                ReportModel(getString(R.string.hate_speech), ReportType.HATE_SPEECH),
                ReportModel(getString(R.string.illegal_activities), ReportType.ILLEGAL_ACTIVITIES),
                ReportModel(getString(R.string.nudity_or_pornography), ReportType.NUDITY_OR_PORNOGRAPHY),
                ReportModel(getString(R.string.frauds_and_scams), ReportType.FRAUDS_AND_SCAMS),
                ReportModel(getString(R.string.minor_safety), ReportType.MINOR_SAFETY),
                ReportModel(getString(R.string.other_reason), ReportType.OTHER)
            )
        }
    }

    /**
     * Every mode except ACCOUNT_REPORT asks the user to pick a reason.
     */
    private fun getReportTitleForType() = when (currentViewMode) {
        ReportRoute.ReportMode.ACCOUNT_REPORT -> getString(R.string.what_do_you_want_to_report)
        ReportRoute.ReportMode.CONTENT_REPORT,
        ReportRoute.ReportMode.VOICE_REPORT,
        ReportRoute.ReportMode.ACCOUNT_REPORT_REASON -> {
            getString(R.string.select_a_reason)
        }
    }

    /**
     * VOICE_REPORT and ACCOUNT_REPORT_REASON have their own titles. CONTENT_REPORT and
     * ACCOUNT_REPORT share the generic report title.
     */
    private fun getTitle() = when (currentViewMode) {
        ReportRoute.ReportMode.CONTENT_REPORT -> getString(R.string.report)
        ReportRoute.ReportMode.VOICE_REPORT -> getString(R.string.report_voice)
        ReportRoute.ReportMode.ACCOUNT_REPORT -> getString(R.string.report)
        ReportRoute.ReportMode.ACCOUNT_REPORT_REASON -> getString(R.string.report_account)
    }

    private fun onBackPressed() {
        // Hiding the in-place content view uses up one back press. So after REPORT_CONTENT is
        // tapped in ACCOUNT_REPORT mode, it takes two presses to pop the route.
        if (binding.reportContentView.isVisible) {
            binding.reportContentView.isVisible = false
            changeToolbarTitle()
        } else {
            NavigationModule.router().pop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback so the activity's dispatcher stops calling into this fragment
        // after it is destroyed.
        onBackPressedCallback.remove()
    }
}

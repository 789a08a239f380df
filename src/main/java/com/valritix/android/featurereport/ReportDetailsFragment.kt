/*
 * Shows the details screen for one chosen report reason and sends the report. Arguments packed by
 * buildArgs are read lazily from the fragment's Bundle, and initViews uses the offense type to
 * fill the title, reason text, description and input prompt. The submit button passes the typed
 * notes, ids, chats and content type to ReportViewModel.report once the view model is ready.
 * Collected view states then switch the input, button and spinner, and on success pop two routes.
 * handleReportButtonStatus runs once at setup and again after every text change, so OTHER and
 * PRETENDING_TO_BE_SOMEONE need non-empty notes.
 */
package com.valritix.android.featurereport

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ViewReportDetailsBinding
import com.hr.models.ReportDetailsRoute
import com.hr.models.ReportRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class ReportDetailsFragment : Fragment(), AutoScoped {

    /**
     * Assigned in onCreateView, so every view access in initViews and the helpers depends on that
     * having run first.
     */
    private lateinit var binding: ViewReportDetailsBinding

    /**
     * Lazy, so the Bundle is read on first use; requireArguments throws when no arguments were
     * set, and the !! throws when the user id key is missing.
     */
    private val userId: String by lazy {
        requireArguments().getString(ARG_USER_ID)!!
    }

    /**
     * Null when the key is absent, since buildArgs accepts a null content id.
     */
    private val contentId: String? by lazy {
        requireArguments().getString(ARG_CONTENT_ID)
    }

    /**
     * An unchecked cast to a non-null type, so a missing entry throws on first access instead of
     * yielding null.
     */
    private val offenseType: ReportDetailsRoute.ReportType by lazy {
        requireArguments().getSerializable(ARG_OFFENSE) as ReportDetailsRoute.ReportType
    }

    private val contentType: ReportRoute.ReportedContentType by lazy {
        requireArguments().getSerializable(ARG_CONTENT_TYPE) as ReportRoute.ReportedContentType
    }

    /**
     * The safe cast gives null when the entry is absent or not a List; the element type cannot be
     * checked at runtime.
     */
    private val chats: List<String>? by lazy {
        requireArguments().getSerializable(ARG_CHATS) as? List<String>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        binding = ViewReportDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        // Hides the keyboard before popping, so it does not stay open after the screen goes away.
        binding.backButton.setOnThrottledClickListener {
            binding.commentEditTextField.hideKeyboard()
            NavigationModule.router().pop()
        }

        binding.toolbarTitle.text = getTitle()
        binding.reportType.text = getReportTypeText()
        binding.reportTypeDescription.text = getReportTypeDescription()
        // OTHER keeps the normal line-spacing multiplier of 1; every other type is spaced at 1.4.
        if (offenseType == ReportDetailsRoute.ReportType.OTHER) {
            binding.reportTypeDescription.setLineSpacing(0f, 1f)
        } else {
            binding.reportTypeDescription.setLineSpacing(0f, 1.4f)
        }
        binding.reportTypeCommentTitle.text = getReportInputTitle()

        binding.btnSubmitReport.setOnThrottledClickListener {
            // Read at click time; it may be empty for types that do not require notes.
            val notes = binding.commentEditTextField.text.toString()
            viewModel {
                // chats becomes an array, or null when none were passed; the enums are sent as
                // their value and type fields.
                it.report(userId, offenseType.value, notes, chats?.toTypedArray(), contentType.type, contentId)
            }
        }

        // Each emitted state reshapes the screen; LOADING disables the field and swaps the button
        // for the spinner, and IDLE restores them.
        collectStatesOn(ReportModule.reportViewModel, this) { _, state ->
            when (state.viewState) {
                ReportViewModel.VIEW_STATE.IDLE -> {
                    binding.commentEditTextField.isEnabled = true
                    binding.btnSubmitReport.visibility = View.VISIBLE
                    binding.loadingSpinner.visibility = View.GONE
                }

                ReportViewModel.VIEW_STATE.LOADING -> {
                    binding.commentEditTextField.isEnabled = false
                    binding.btnSubmitReport.visibility = View.GONE
                    binding.loadingSpinner.visibility = View.VISIBLE
                }

                ReportViewModel.VIEW_STATE.SUCCESS -> {
                    // Two pops remove this screen and the route beneath it; the keyboard is hidden
                    // afterwards through the same binding.
                    NavigationModule.router().pop()
                    NavigationModule.router().pop()
                    binding.commentEditTextField.hideKeyboard()
                }
                ReportViewModel.VIEW_STATE.ERROR -> {
                    // Re-enables the field and shows a long toast with the generic error text;
                    // button and spinner visibility are left as the earlier state set them.
                    binding.commentEditTextField.isEnabled = true
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }

        // Initial evaluation, so the button matches the empty field before any typing.
        handleReportButtonStatus()

        binding.commentEditTextField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                handleReportButtonStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * The button is disabled only when the type requires notes and the field is empty. With OTHER
     * and "", the length is 0, so it is disabled; after typing "a", the length is 1, so it is
     * enabled. A null text makes the comparison false, which leaves it enabled.
     */
    private fun handleReportButtonStatus() {
        when {
            offenseType == ReportDetailsRoute.ReportType.OTHER ||
                    offenseType == ReportDetailsRoute.ReportType.PRETENDING_TO_BE_SOMEONE -> {
                if (binding.commentEditTextField.text?.length == 0) {
                    binding.btnSubmitReport.isEnabled = false
                } else {
                    binding.btnSubmitReport.isEnabled = true
                }
            }
            else -> {
                binding.btnSubmitReport.isEnabled = true
            }
        }
    }

    private fun getTitle(): String {
        return when (offenseType) {
            // The two account-related types share one title; every other type uses the generic
            // report title.
            ReportDetailsRoute.ReportType.PRETENDING_TO_BE_SOMEONE -> getString(R.string.report_account)
            ReportDetailsRoute.ReportType.INAPPROPRIATE_PROFILE_INFO -> getString(R.string.report_account)
            else -> getString(R.string.report)
        }
    }

    private fun getReportTypeText(): String {
        return when (offenseType) {
            ReportDetailsRoute.ReportType.PRETENDING_TO_BE_SOMEONE -> getString(R.string.pretending_to_be_someone)
            ReportDetailsRoute.ReportType.INAPPROPRIATE_PROFILE_INFO -> getString(R.string.inappropriate_profile_info)
            ReportDetailsRoute.ReportType.GRAPHIC_VIOLENCE -> getString(R.string.graphic_violence)
            ReportDetailsRoute.ReportType.SELF_INJURY -> getString(R.string.self_injury)
            ReportDetailsRoute.ReportType.BULLYING_AND_HARASSMENT -> getString(R.string.bullying_and_harassment)
            ReportDetailsRoute.ReportType.HATE_SPEECH -> getString(R.string.hate_speech)
            ReportDetailsRoute.ReportType.ILLEGAL_ACTIVITIES -> getString(R.string.illegal_activities)
            ReportDetailsRoute.ReportType.NUDITY_OR_PORNOGRAPHY -> getString(R.string.nudity_or_pornography)
            ReportDetailsRoute.ReportType.FRAUDS_AND_SCAMS -> getString(R.string.frauds_and_scams)
            ReportDetailsRoute.ReportType.MINOR_SAFETY -> getString(R.string.minor_safety)
            // The else branch throws for any enum value not listed here, which aborts initViews
            // during view creation.
            ReportDetailsRoute.ReportType.OTHER -> getString(R.string.other_reason)
            else -> throw Throwable("Invalid offenseType in ReportDetailsFragment")
        }
    }

    private fun getReportTypeDescription(): String {
        return when (offenseType) {
            ReportDetailsRoute.ReportType.PRETENDING_TO_BE_SOMEONE -> getString(R.string.pretending_to_be_someone_description)
            ReportDetailsRoute.ReportType.INAPPROPRIATE_PROFILE_INFO -> getString(R.string.inappropriate_profile_info_description)
            ReportDetailsRoute.ReportType.GRAPHIC_VIOLENCE -> getString(R.string.graphic_violence_description)
            ReportDetailsRoute.ReportType.SELF_INJURY -> getString(R.string.self_injury_description)
            ReportDetailsRoute.ReportType.BULLYING_AND_HARASSMENT -> getString(R.string.bullying_and_harassment_description)
            ReportDetailsRoute.ReportType.HATE_SPEECH -> getString(R.string.hate_speech_description)
            ReportDetailsRoute.ReportType.ILLEGAL_ACTIVITIES -> getString(R.string.illegal_activities_description)
            ReportDetailsRoute.ReportType.NUDITY_OR_PORNOGRAPHY -> getString(R.string.nudity_or_pornography_description)
            ReportDetailsRoute.ReportType.FRAUDS_AND_SCAMS -> getString(R.string.frauds_and_scams_description)
            ReportDetailsRoute.ReportType.MINOR_SAFETY -> getString(R.string.minor_safety_description)
            // Covers the same eleven types as getReportTypeText, so a new type must be added to
            // both.
            ReportDetailsRoute.ReportType.OTHER -> getString(R.string.other_reason_description)
            else -> throw Throwable("Invalid offenseType in ReportDetailsFragment")
        }
    }

    private fun getReportInputTitle(): String {
        return when (offenseType) {
            // The types that require notes ask why; the others ask for optional comments, matching
            // handleReportButtonStatus.
            ReportDetailsRoute.ReportType.PRETENDING_TO_BE_SOMEONE -> getString(R.string.why_do_you_want_to_report_this)
            ReportDetailsRoute.ReportType.OTHER -> getString(R.string.why_do_you_want_to_report_this)
            else -> getString(R.string.do_you_have_any_comments)
        }
    }

    /**
     * Defers the block until the report view model is ready for this fragment's scope, then runs
     * it with that instance.
     */
    private fun viewModel(block: (ReportViewModel) -> Unit) =
        onReadyFor(ReportModule.reportViewModel, this@ReportDetailsFragment) { block(it) }

    companion object {

        /**
         * Shared keys; buildArgs writes under them and the lazy properties read from them.
         */
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_OFFENSE = "ARG_OFFENSE"
        private const val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"
        private const val ARG_CHATS = "ARG_CHATS"
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"

        /**
         * Builds the argument Bundle for this fragment; contentId and chats may be null, and the
         * other values are required.
         */
        fun buildArgs(
            userId: String,
            contentId: String?,
            contentType: ReportRoute.ReportedContentType,
            chats: List<String>?,
            offenseType: ReportDetailsRoute.ReportType
        ): Bundle {
            // bundleOf picks the storage method from each value's runtime type, so enums are
            // stored as Serializable, which the getSerializable reads rely on.
            return bundleOf(
                ARG_USER_ID to userId,
                ARG_OFFENSE to offenseType,
                ARG_CONTENT_TYPE to contentType,
                ARG_CHATS to chats,
                ARG_CONTENT_ID to contentId
            )
        }
    }
}

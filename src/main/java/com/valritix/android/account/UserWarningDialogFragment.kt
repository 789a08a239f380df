/*
 * Shows a dialog that the user cannot cancel, telling them their account has been warned, is under
 * review or is suspended. The companion factories pack the message, reason, suspension seconds and
 * type into the arguments, and lazy properties read them back once the view is built.
 * onViewCreated picks the title, reason text and button label from the type, and gates a warning's
 * button behind a confirmation control. A state collector set up in onCreate closes the dialog or
 * opens a Helpshift FAQ. When suspension seconds are positive, a countdown rewrites the reason
 * text every second, closes the dialog at zero and is cancelled on detach.
 */
package com.valritix.android.account

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.helpshift.Helpshift
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.route.RouteAction
import com.valritix.android.databinding.DialogUserWarningViewBinding
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import java.util.concurrent.TimeUnit

class UserWarningDialogFragment : DialogFragment(), AutoScoped {
    /**
     * The type drives the title, the fallback reason text, the button label and whether the
     * confirmation control is shown.
     */
    enum class WarningType { WARNING, ACC_UNDER_REVIEW, SUSPENDED }

    private lateinit var binding: DialogUserWarningViewBinding
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each lazy value reads the arguments on first use, so the arguments must be set by then, or
     * requireArguments throws.
     */
    private val warningMessage by lazy { requireArguments().getString(ARG_WARNING_MSG) }
    private val warningInfo by lazy { requireArguments().getString(ARG_WARNING_INFO) }
    /**
     * getInt gives 0 when the key is absent, so dialogs built by showWarning never start a
     * countdown.
     */
    private val suspensionEndsIn by lazy { requireArguments().getInt(ARG_SUSPENSION) }
    private val warningType by lazy {
        // This cast throws if the arguments carry no type.
        requireArguments().getSerializable(ARG_WARNING_TYPE) as WarningType
    }

    /**
     * Runs the block only once the module's view model is ready for this fragment, through
     * onReadyFor.
     */
    private fun viewModel(block: (AccountViewModel) -> Unit) {
        AccountModule.accountViewModel.onReadyFor(this) { block(it) }
    }

    /**
     * Back presses and touches outside do nothing, so the dialog closes only through the button, a
     * DismissDialog state or the countdown ending.
     */
    init {
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUserWarningViewBinding.inflate(inflater, container, false)
        // Makes the dialog window's background transparent
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only DismissDialog and OpenCommunityGuidelines act; Idle and any other state are
        // ignored.
        AccountModule.accountViewModel.collectStatesOn(this) { _, state ->
            when (state) {
                AccountViewModel.State.Idle -> {}
                AccountViewModel.State.DismissDialog -> dismiss()
                is AccountViewModel.State.OpenCommunityGuidelines ->
                    Helpshift.showSingleFAQ(requireActivity(), "4", state.config)
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checking enables the button and colours the label with the primary colour; unchecking
        // disables it and switches to the alert colour.
        binding.rbIUnderstand.setOnCheckedChangeListener { _, isChecked ->
            binding.actionButton.isEnabled = isChecked
            val textColorAttr = if (isChecked) com.applovin.sdk.R.attr.colorPrimary else org.cocos2dx.lib.R.attr.colorAlert
            val textColorRes = getThemeColorRes(textColorAttr)
            binding.rbIUnderstand.setTextColor(
                ContextCompat.getColor(requireContext(), textColorRes)
            )
        }
        binding.actionButton.setOnThrottledClickListener { handleActionButtonClick() }

        binding.tvAccReported.setText(org.cocos2dx.lib.R.string.this_account_has_been_flagged)
        binding.tvYouAreWarned.text = getDialogTitle()
        // A null message hides the view, and orEmpty below keeps the text non-null.
        binding.tvWarningMessage.isVisible = warningMessage != null
        binding.tvWarningMessage.movementMethod = ScrollingMovementMethod()
        binding.tvWarningMessage.text = warningMessage.orEmpty()
        // A WARNING shows the control and starts with a disabled button; the other types hide it
        // and enable the button at once.
        binding.rbIUnderstand.isVisible = warningType == WarningType.WARNING
        binding.actionButton.isEnabled = warningType != WarningType.WARNING
        // This call can start the countdown as a side effect, and its ticks write into the binding
        // inflated above.
        binding.tvWarningReasonMsg.text = getWarningInfoMessage()
        binding.actionButton.text = getActionButtonText()
    }

    private fun handleCountdownTimer(suspensionEndsIn: Int) {
        // Seconds become milliseconds with one tick per second, e.g. 3600 gives a 3,600,000 ms
        // countdown.
        countDownTimer = object : CountDownTimer(suspensionEndsIn * 1000L, 1000) {
            // For 3,725,000 ms left: 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown
            // as "01:02:05".
            override fun onTick(millisUntilFinished: Long) {
                // Hours are not wrapped at a day, so 90000 seconds (25 h) displays as "25:00:00".
                val time = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                )
                // Each tick overwrites the reason text, which getWarningInfoMessage left empty for
                // this case.
                binding.tvWarningReasonMsg.setText(
                    requireContext().getHrString(
                        org.cocos2dx.lib.R.string.you_will_be_able_to_use_highrise_in,
                        time
                    )
                )
            }

            // The dialog cannot be cancelled by the user, so reaching zero is one of the few ways
            // it closes on its own. The countdown also ends while the app is in the background,
            // after the activity saved its state, so the dismissal allows that state loss.
            override fun onFinish() {
                dismissAllowingStateLoss()
            }
        }.start()
    }

    /**
     * A WARNING does not close here; it closes only if the view model later emits DismissDialog.
     */
    private fun handleActionButtonClick() {
        when (warningType) {
            WarningType.WARNING -> viewModel { it.acknowledgeWarning() }
            WarningType.ACC_UNDER_REVIEW,
            WarningType.SUSPENDED -> {
                dismiss()
            }
        }
    }

    private fun getDialogTitle(): String {
        return when (warningType) {
            WarningType.WARNING -> getString(org.cocos2dx.lib.R.string.you_are_being_warned)
            WarningType.ACC_UNDER_REVIEW -> getString(org.cocos2dx.lib.R.string.your_account_is_under_review)
            WarningType.SUSPENDED -> getString(org.cocos2dx.lib.R.string.your_account_has_been_suspended)
        }
    }

    /**
     * Picks in priority order: a positive countdown, then the supplied reason, then a default for
     * the type. For example, SUSPENDED with 0 seconds and no reason gives the permanent-suspension
     * text with the email string filled in. showUserSuspension never sets a reason, so suspensions
     * skip the second branch.
     */
    private fun getWarningInfoMessage(): String {
        return when {
            suspensionEndsIn > 0 -> {
                // Returns empty because the timer's ticks supply the text.
                handleCountdownTimer(suspensionEndsIn)
                ""
            }
            warningInfo != null -> {
                // The double-bang is needed because a lazy delegate cannot be smart-cast after the
                // null check.
                warningInfo!!
            }
            else -> {
                when (warningType) {
                    WarningType.WARNING -> getString(org.cocos2dx.lib.R.string.bullying_and_harassment_is_not_tolerated)
                    WarningType.ACC_UNDER_REVIEW -> getString(org.cocos2dx.lib.R.string.please_contact_us)
                    WarningType.SUSPENDED -> {
                        val email = getString(org.cocos2dx.lib.R.string.highrise_email)
                        getHrString(org.cocos2dx.lib.R.string.this_suspension_is_permanent, email)
                    }
                }
            }
        }
    }

    private fun getActionButtonText(): String {
        return when (warningType) {
            WarningType.WARNING -> getString(org.cocos2dx.lib.R.string.i_promise)
            else -> getString(org.cocos2dx.lib.R.string.i_understand)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so sizing it here stretches the dialog to full width and
        // centres it.
        positionDialog()
    }

    private fun positionDialog() {
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onDetach() {
        // Stops pending ticks, whose requireContext calls would throw once the fragment is
        // detached.
        countDownTimer?.cancel()
        super.onDetach()
    }

    companion object {
        private const val ARG_WARNING_MSG = "ARG_WARNING_MSG"
        private const val ARG_WARNING_INFO = "ARG_WARNING_INFO"
        private const val ARG_SUSPENSION = "ARG_SUSPENSION"
        private const val ARG_WARNING_TYPE = "ARG_WARNING_TYPE"

        /**
         * Builds a WARNING dialog with a message and reason but no suspension seconds.
         */
        fun showWarning(
            fragmentManager: FragmentManager,
            warningMessage: String?,
            warningInfo: String?
        ) {
            val fragment = UserWarningDialogFragment()
            fragment.show(fragmentManager, "UserWarningDialogFragment")
            fragment.arguments = bundleOf(
                ARG_WARNING_MSG to warningMessage,
                ARG_WARNING_INFO to warningInfo,
                ARG_WARNING_TYPE to WarningType.WARNING
            )
        }

        /**
         * Carries the suspension seconds and message but no reason text.
         */
        fun showUserSuspension(
            fragmentManager: FragmentManager,
            warningMessage: String?,
            suspensionEndsIn: Int,
            suspensionType: RouteAction.UserSuspensionError.SuspensionType
        ) {
            val fragment = UserWarningDialogFragment()
            fragment.arguments = bundleOf(
                ARG_SUSPENSION to suspensionEndsIn,
                ARG_WARNING_MSG to warningMessage,
                ARG_WARNING_TYPE to when (suspensionType) {
                    // Only UNDER_REVIEW maps to its own type; TEMPORARY, PERMANENT and any other
                    // value all become SUSPENDED, and only a positive suspensionEndsIn adds the
                    // countdown.
                    RouteAction.UserSuspensionError.SuspensionType.UNDER_REVIEW -> WarningType.ACC_UNDER_REVIEW
                    RouteAction.UserSuspensionError.SuspensionType.TEMPORARY -> WarningType.SUSPENDED
                    RouteAction.UserSuspensionError.SuspensionType.PERMANENT -> WarningType.SUSPENDED
                    else -> WarningType.SUSPENDED
                }
            )
            fragment.show(fragmentManager, "UserWarningDialogFragment")
        }
    }
}

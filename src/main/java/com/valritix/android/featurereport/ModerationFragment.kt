/*
 * Shows a list of reasons for reporting or moderating a post, comment or user, and in moderate
 * mode turns a tapped reason into a warn or ban request. The target model and a mode resource come
 * from the fragment arguments and are read lazily. initViews fills the list from the presenter and
 * sets the title and message. A tap in moderate mode goes through showModerateDialog and
 * doModerate to presenter.moderateUser. The presenter calls back moderationCompleted, whose OK
 * button runs actionCompleted and leaves the screen.
 */
package com.valritix.android.featurereport

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.dialog.DialogEditTextAction
import com.valritix.android.commonui.dialog.DialogTextAction
import com.valritix.android.commonui.dialog.MultipleActionsDialog
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.ModerationListItemBinding
import com.valritix.android.databinding.ReportFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurereport.di.ReportFeatureComponent
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.navigation.NavigationModule
import javax.inject.Inject
import org.cocos2dx.lib.R

class ModerationFragment : BaseFragment(), ReportContract.View {

    /**
     * resolution is the code sent as the severity to moderateUser, rising from 0 for WARN to 5 for
     * BAN_1_WEEK. Only WARN's stringRes is read in the dialog; ban labels are formatted with
     * literal amounts in showModerateDialog.
     */
    enum class ModerationSeverity(@StringRes val stringRes: Int, private val time: Int, val resolution: Int) {
        WARN(R.string.warn, 0, 0),
        BAN_1_HOUR(R.string.timeout_ban, 1, 1),
        BAN_12_HOUR(R.string.hours_amount_ban, 12, 2),
        BAN_24_HOUR(R.string.hours_amount_ban, 24, 3),
        BAN_3_DAY(R.string.days_amount_ban, 3, 4),
        BAN_1_WEEK(R.string.weeks_amount_ban, 1, 5)
    }

    /**
     * Null when the fragment has no arguments or no post under this key. Being lazy, the first
     * read fixes the value for the fragment's life.
     */
    private val post: PostModel? by lazy {
        val arguments = arguments
        arguments?.getParcelable<PostModel>(NavigationKeys.Report.reportKeyForPost)
    }

    private val comment: CommentModel? by lazy {
        val arguments = arguments
        arguments?.getParcelable<CommentModel>(NavigationKeys.Report.reportKeyForComment)
    }

    private val user: UserModel? by lazy {
        val arguments = arguments
        arguments?.getParcelable<UserModel>(NavigationKeys.Report.reportKeyForUser)
    }

    // null when the mode code is neither the moderate nor the report code
    private val isModerate: Boolean? by lazy {
        // The argument holds an integer resource id, not the code itself, so it is resolved
        // through resources before being compared with the two codes. This is also null if the
        // context is missing on first read, and that result is cached.
        context?.resources?.getInteger(arguments?.getInt(NavigationKeys.Report.reportMode) ?: 0)?.let { code ->
            when (code) {
                NavigationKeys.Report.reportModeModerateCode -> true
                NavigationKeys.Report.reportModeReportCode -> false
                else -> null
            }
        }
    }

    /**
     * Set in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReportFragmentBinding

    /**
     * Filled by inject(). Every presenter use below dereferences it with !!, so injection must
     * happen before initViews and before any dialog action runs.
     */
    @JvmField
    @Inject
    var presenter: ReportContract.Presenter? = null

    override fun getPresenter(): BasePresenter<Any> {
        // Unchecked cast; it holds only if the injected presenter extends BasePresenter.
        return presenter!! as BasePresenter<Any>
    }

    override fun getLayoutResource(): Int {
        return com.pz.life.android.R.layout.report_fragment
    }

    override fun inject() {
        ReportFeatureComponent.get()
            .reportScreenComponent()
            .inject(this)
    }

    /**
     * Report mode has no click handling here: a tap only opens a dialog when isModerate is true.
     */
    override fun initViews() {
        binding = ReportFragmentBinding.bind(requireView())
        binding.reportRecycler.layoutManager = LinearLayoutManager(context)
        binding.reportRecycler.adapter = ModerationAdapter(presenter!!.getReportList()) {
            // isModerate is read at tap time; the check below has already thrown on null by then,
            // so !! cannot fail once views are set up.
            if (isModerate!!) showModerateDialog(it)
        }

        binding.reportToolbarBackButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        val moderate = isModerate ?: throw IllegalStateException("isModerate is null (wrong input arguments)!")

        if (moderate) {
            binding.reportToolbarTitle.text = getString(R.string.moderate)
            // The first non-null wins, checked as comment, then post, then user. With both a
            // comment and its post passed, the comment message is shown.
            when {
                comment != null -> binding.reportMessage.text = getString(R.string.choose_reason_for_moderating_comment)
                post != null -> binding.reportMessage.text = getString(R.string.choose_reason_for_moderating_post)
                user != null -> binding.reportMessage.text = getHrString(R.string.choose_reason_for_moderating_user, user!!.name)
                else -> throw IllegalStateException("Moderate - Post, comment and user are all null!")
            }
        } else {
            binding.reportToolbarTitle.text = getString(R.string.report)
            when {
                comment != null -> binding.reportMessage.text = getString(R.string.choose_reason_for_reporting_comment)
                post != null -> binding.reportMessage.text = getString(R.string.choose_reason_for_reporting_post)
                user != null -> binding.reportMessage.text = getHrString(R.string.choose_reason_for_reporting_user, user!!.name)
                else -> throw IllegalStateException("Report - Post, comment and user are all null!")
            }
        }
    }

    /**
     * For ModerationType.UNKNOWN the severity choice is skipped and an unfollow or block dialog
     * with Cancel is shown instead.
     */
    private fun showModerateDialog(model: ModerationModel) {
        if (model.type == ModerationType.UNKNOWN) {
            with(createUnfollowDialog()) {
                addTextAction(DialogTextAction.CANCEL)
                show()
            }
            return
        }
        MultipleActionsDialog(requireContext()).also {
            it.setTitleText(R.string.action)
            it.addPrimaryColorAction(ModerationSeverity.WARN.stringRes) { doModerate(model, ModerationSeverity.WARN) }
            // Without ban rights the dialog offers only Warn and Cancel. Each amount passed to a
            // label matches the enum entry it triggers, for example 12 for BAN_12_HOUR.
            if (presenter!!.canBan()) {
                it.addPrimaryColorAction(getHrString(R.string.timeout_ban)) { doModerate(model, ModerationSeverity.BAN_1_HOUR) }
                it.addPrimaryColorAction(getHrString(R.string.hours_amount_ban, 12)) { doModerate(model, ModerationSeverity.BAN_12_HOUR) }
                it.addPrimaryColorAction(getHrString(R.string.hours_amount_ban, 24)) { doModerate(model, ModerationSeverity.BAN_24_HOUR) }
                it.addPrimaryColorAction(getHrString(R.string.days_amount_ban, 3)) { doModerate(model, ModerationSeverity.BAN_3_DAY) }
                it.addPrimaryColorAction(getHrString(R.string.weeks_amount_ban, 1)) { doModerate(model, ModerationSeverity.BAN_1_WEEK) }
            }
            it.addTextAction(DialogTextAction.CANCEL)
        }.show()
    }

    /**
     * Builds a second dialog that collects a reason and a push message, then submits both with the
     * chosen severity.
     */
    private fun doModerate(model: ModerationModel, severity: ModerationSeverity) {
        MultipleActionsDialog(requireContext()).apply {
            setTitleText(R.string.warn)
            // This checks user first, then post author, then comment author, which is a different
            // order from initViews. It falls back to an empty name when none is set.
            val targetName = user?.name ?: post?.author?.name ?: comment?.authorName ?: ""

            val infoMessage =
                (if (severity == ModerationSeverity.WARN) getHrString(R.string.user_will_be_warned_for, targetName, getString(model.readableOffenseRes))
                else getHrString(R.string.user_will_be_banned_for, targetName, getString(model.readableOffenseRes))) + " " +
                        getString(R.string.explain_your_reason_for_taking_action)

            // Edit fields are indexed by the order they are added: 0 is the reason and 1 is the
            // push message. Warn labels the reason optional; bans label it required.
            if (severity == ModerationSeverity.WARN) {
                addEditTextAction(DialogEditTextAction(getString(R.string.optional_reason)))
                addEditTextAction(DialogEditTextAction(getHrString(R.string.you_are_being_warned_for, getString(model.readableOffenseRes))))
            } else {
                addEditTextAction(DialogEditTextAction(getString(R.string.required_reason)))
                addEditTextAction(DialogEditTextAction(getHrString(R.string.you_have_been_banned_for, getString(model.readableOffenseRes))))
            }

            addPrimaryColorAction(R.string.submit) {
                val userId = user?.userId ?: post?.author?.userId ?: comment?.authorId
                // A blank field 1 falls back to the default warned or banned text for the offense,
                // so the push message is never empty.
                val pushMessage = if (getEditTextInput(1).isNotEmpty()) getEditTextInput(1)
                    else if (severity == ModerationSeverity.WARN) getHrString(R.string.you_have_been_warned_for, getString(model.readableOffenseRes))
                    else getHrString(R.string.you_have_been_banned_for, getString(model.readableOffenseRes))

                // userId!! throws when neither user, post author nor comment author id is present.
                // Post and comment ids may be null, and the field 0 reason is passed last,
                // possibly empty.
                presenter!!.moderateUser(userId!!, post?.postId, comment?.commentId, model.type.type, severity.resolution, pushMessage, getEditTextInput(0))
            }

            setMessageText(infoMessage)
            addTextAction(DialogTextAction.CANCEL)
        }.show()
    }

    /**
     * Unfollow and its Cancel are added only when a post or comment author id exists. Block uses
     * that id, or else the user id. With no id at all, only the title, the message and the
     * caller's Cancel remain.
     */
    private fun createUnfollowDialog(): MultipleActionsDialog {
        val dialog = MultipleActionsDialog(requireContext())
        dialog.setTitleText(R.string.dont_like_it)
        dialog.setMessageText(R.string.unfollowing_or_blocking_info)
        val userId = post?.author?.userId ?: comment?.authorId
        userId?.let {
            dialog.addPrimaryColorAction(R.string.unfollow) { presenter!!.unfollowUser(it) }
            dialog.addTextAction(DialogTextAction.CANCEL)
        }
        (userId ?: user?.userId)?.let {
            dialog.addPrimaryColorAction(R.string.block) { presenter!!.blockUser(it) }
        }

        return dialog
    }

    /**
     * Both overloads give the same filled primary style; this one takes a string resource.
     */
    private fun MultipleActionsDialog.addPrimaryColorAction(@StringRes text: Int, action: () -> Unit) {
        addTextAction(
            DialogTextAction(
                backgroundResource = R.drawable.primary_radius_18_background,
                textColor = R.color.whitefish,
                action = action,
                textRes = text
            )
        )
    }

    /**
     * Overload for labels already formatted with arguments, as the ban durations are.
     */
    private fun MultipleActionsDialog.addPrimaryColorAction(text: String, action: () -> Unit) {
        addTextAction(
            DialogTextAction(
                backgroundResource = R.drawable.primary_radius_18_background,
                textColor = R.color.whitefish,
                action = action,
                text = text
            )
        )
    }

    /**
     * Called from the success dialog's OK button, so a completed moderation leaves the screen.
     */
    override fun actionCompleted() {
        NavigationModule.router().pop()
    }

    /**
     * Returning true marks back as handled after popping the router.
     */
    override fun onBackPressed(): Boolean {
        NavigationModule.router().pop()
        return true
    }

    /**
     * The only action is OK, styled differently from the primary actions, which closes this screen
     * through actionCompleted.
     */
    override fun moderationCompleted() {
        MultipleActionsDialog(requireContext()).also { dialog ->
            dialog.setTitleText(R.string.success)
            dialog.setMessageText(R.string.moderation_report_submitted)
            dialog.addTextAction(
                DialogTextAction(
                    backgroundResource = R.color.whitefish,
                    textColor = R.color.black,
                    action = this::actionCompleted,
                    textRes = com.tapjoy.sdk.R.string.ok
                )
            )
        }.show()
    }

    /**
     * The array is fixed at construction and never updated, so the item count and positions stay
     * stable.
     */
    private class ModerationAdapter constructor(private val moderationList: Array<ModerationModel>,
                                                private val onReportClicked: (ModerationModel) -> Unit) :
        RecyclerView.Adapter<ModerationAdapter.ReportViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): ReportViewHolder =
            ReportViewHolder(inflate(com.pz.life.android.R.layout.moderation_list_item, parent))

        override fun getItemCount(): Int = moderationList.size

        override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
            holder.bindTo(moderationList[position])
        }

        /**
         * inner is not required by the shown code, since only the constructor parameters of the
         * outer adapter are used through bindTo.
         */
        inner class ReportViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            private val binding = ModerationListItemBinding.bind(containerView)

            fun bindTo(reportModel: ModerationModel) {
                binding.reportListItemTitle.setText(reportModel.titleRes)

                // Both branches set visibility because holders are recycled. Without the GONE
                // branch, a row with no detail would keep the text of a previous item.
                reportModel.detailRes?.let {
                    binding.reportListItemDetail.visibility = View.VISIBLE
                    binding.reportListItemDetail.setText(it)
                } ?: run {
                    binding.reportListItemDetail.visibility = View.GONE
                }

                // The listener is replaced on every bind, so a recycled row reports the item it
                // currently shows.
                binding.reportItemRoot.setOnThrottledClickListener {
                    onReportClicked(reportModel)
                }
            }
        }
    }
}

/*
 * Shows a dialog that reveals a list of game item rewards one at a time. The companion show packs
 * the rewards and display options into the fragment arguments, and lazy properties read them back
 * once the view is built. initViews shows the first reward. After that, each tap on the root
 * closes the current reward and, 500 ms later, shows the next, with currentRewardIndex as the
 * shared cursor. Once every reward has been shown, a tap closes the dialog only after the last
 * reward animation has finished. Destroying the dialog hands the rewards to the rate-app check.
 */
package com.valritix.android.featurecommon.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.scaleFromZero
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DialogRewardBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.rate_app.RateAppDeciderHeadlessFragment
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule
import org.cocos2dx.lib.R

class RewardDialog : BaseDialogFragment() {

    enum class Mode {
        Gacha,
        Regular
    }

    private lateinit var binding: DialogRewardBinding

    /**
     * Throws if the dialog is built without the rewards argument, so instances should come from
     * show.
     */
    private val rewards: ArrayList<GameItemModel> by lazy {
        requireArguments().getParcelableArrayList<GameItemModel>(ARG_REWARDS)!!
    }
    private val title: String? by lazy { requireArguments().getString(ARG_TITLE) }
    private val tickets: Long by lazy { requireArguments().getLong(ARG_TICKETS) }
    private val dismissable: Boolean by lazy { requireArguments().getBoolean(ARG_DISMISSABLE) }
    private val showSkip: Boolean by lazy { requireArguments().getBoolean(ARG_ALLOW_SKIP) }
    private val mode: Mode by lazy { requireArguments().getSerializable(ARG_MODE) as Mode }

    /**
     * Both callbacks default to no-ops; onOpenAll runs from the open-all button, and onDismissed
     * runs only on the tap that closes the dialog.
     */
    private var onDismissed: () -> Unit = {}
    private var onOpenAll: () -> Unit = {}

    /**
     * Counts the rewards already shown, not the one on screen: with three rewards it is 1 after
     * the first appears and 3 after the last.
     */
    private var currentRewardIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() = binding.apply {
        // Starting non-cancelable blocks the closing tap until the reward view reports that its
        // animation has finished.
        isCancelable = false
        setAllowDismissOnBackground(dismissable)
        openAllButton.isVisible = showSkip
        openAllButton.setOnThrottledClickListener { onOpenAll() }
        dialogRoot.setOnThrottledClickListener { handleTapped() }
        rewardView.setOnAnimationFinishedListener {
            isCancelable = true
        }

        title?.let {
            rewardDialogTitle.isVisible = true
            rewardDialogTitle.text = it
        } ?: run { rewardDialogTitle.isVisible = false }

        // Zero tickets, which is the default in show, hides the ticket line.
        if (tickets != 0L) {
            rewardDialogTickets.isVisible = true
            rewardDialogTickets.text = getHrString(
                R.string.number_of_tickets,
                tickets.getAsGroupedToThousands()
            )
        } else {
            rewardDialogTickets.isVisible = false
        }

        renderCongratulationsRibbon()
        showNextReward()
    }

    private fun renderCongratulationsRibbon() {
        if (mode == Mode.Gacha) {
            binding.congratulationsRibbon.isVisible = false
        } else {
            binding.congratulationsRibbon.scaleFromZero()
        }
    }

    private fun handleTapped() {
        // While rewards remain, a tap advances instead of closing; with three rewards the third
        // tap finds the index at 3 and falls through to the dismissal branch.
        if (currentRewardIndex < rewards.size) {
            showCloseAnimation()
            // Queue the next reward after the 500 ms close animation has finished
            view?.postDelayed({ showNextReward() }, 500L)
        } else if (isCancelable) {
            onDismissed()
            dismiss()
        }
    }

    private fun showNextReward() = binding.apply {
        // Dismisses at once when the list is empty, because initViews calls this before any tap.
        if (currentRewardIndex >= rewards.size) {
            dismiss()
        } else {
            rewardView.animateReward(rewards[currentRewardIndex])
            PlayerModule.soundsPlayer().play(SoundEffect.SFX_REWARD_OPEN)
            currentRewardIndex++
        }
    }

    private fun showCloseAnimation() = binding.apply {
        rewardView.animateClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the full reward list to the rate-app check whenever the dialog is destroyed,
        // however it was closed.
        RateAppDeciderHeadlessFragment.triggerRateAppCheck(requireActivity(), rewards)
    }

    companion object {
        private const val ARG_REWARDS = "ARG_REWARDS"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TICKETS = "ARG_TICKETS"
        private const val ARG_DISMISSABLE = "ARG_DISMISSABLE"
        private const val ARG_ALLOW_SKIP = "ARG_ALLOW_SKIP"
        private const val ARG_MODE = "ARG_MODE"

        fun show(
            fragmentManager: FragmentManager,
            rewards: List<GameItemModel>,
            title: String? = null,
            tickets: Long = 0,
            dismissable: Boolean = true,
            showSkip: Boolean = false,
            mode: Mode = Mode.Regular
        ): RewardDialog {
            val dialog = RewardDialog()
            dialog.arguments = bundleOf(
                ARG_REWARDS to arrayListOf(*rewards.toTypedArray()),
                ARG_TITLE to title,
                ARG_TICKETS to tickets,
                ARG_DISMISSABLE to dismissable,
                ARG_ALLOW_SKIP to showSkip,
                ARG_MODE to mode
            )
            dialog.show(fragmentManager, "RewardDialog")
            return dialog
        }
    }
}

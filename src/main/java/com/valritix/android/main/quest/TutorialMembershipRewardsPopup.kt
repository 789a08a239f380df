/*
 * Dialog that shows a membership campaign's rewards in a vertical list, together with a card
 * showing its challenge progress. Everything is wired in initView from the campaign passed to the
 * constructor. Because the dialog is non-cancelable, it closes only through the close button or
 * the back handler.
 */
package com.valritix.android.main.quest

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.featurecommon.base.BaseDialog
import com.valritix.android.jmodel.quest.model.MembershipCampaignModel
import com.pz.life.android.R

import kotlinx.android.synthetic.main.dialog_tutorial_membership_rewards.*

class TutorialMembershipRewardsPopup(private val membershipCampaign: MembershipCampaignModel) : BaseDialog() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_tutorial_membership_rewards
    }

    override fun initView() {
        val rewardsAdapter = TutorialRewardsAdapter()
        rewardList.layoutManager = ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rewardList.adapter = rewardsAdapter
        // setItems copies these elements into the adapter's own list, so later changes to the
        // campaign's rewards do not show.
        rewardsAdapter.setItems(membershipCampaign.rewards.toList())
        closeButton.setOnThrottledClickListener { dismissDialog() }
        membershipCard.setup(membershipCampaign.challengeProgress)
        // Making it non-cancelable stops outside taps from closing it; onBack still dismisses it
        // explicitly.
        isCancelable = false
    }

    override fun onBack(): Boolean {
        dismissDialog()
        return true
    }

    companion object
}

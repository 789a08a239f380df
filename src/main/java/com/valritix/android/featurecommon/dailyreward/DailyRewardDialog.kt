/*
 * Shows a dismissible dialog with the daily rewards in a horizontal list, each reward tagged by
 * where it falls relative to today's index. initView builds the adapter and turns the model's
 * rewards into item view models through getType. It then loads the optional image, shows the reset
 * countdown and scrolls to today's entry once the list has been laid out.
 */
package com.valritix.android.featurecommon.dailyreward

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.loadFromUrlCenterInside
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.featurecommon.base.BaseDialog
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.COMPLETED
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.NORMAL
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.TODAY
import com.valritix.android.featurecommon.dailyreward.DailyRewardItemViewModel.Type.TOMORROW
import com.valritix.android.jmodel.home.model.DailyRewardModel
import com.pz.life.android.R
import kotlinx.android.synthetic.main.dialog_daily_reward.*

class DailyRewardDialog(private val dailyRewardModel: DailyRewardModel) : BaseDialog() {

    override fun initView() {
        val adapter = DailyRewardsAdapter()
        rewardList.adapter = adapter
        rewardList.layoutManager = LinearLayoutManager(context,
            RecyclerView.HORIZONTAL, false)
        rewardList.addItemDecoration(EqualSpacingDecorator(10))

        adapter.setItems(mapToViewModels(dailyRewardModel))
        closeButton.setOnThrottledClickListener {
            dismissDialog()
        }

        // When imageUrl is null no image is loaded, and the view keeps its layout default.
        dailyRewardModel.imageUrl?.let {  url ->
            imageView.loadFromUrlCenterInside(url)
        }

        val time = DateUtils.timeLeftString(
            dailyRewardModel.resetsIn,
            DateUtils.TimeDisplayFormat.MINIMAL
        )
        rewardResetText.text = resources.getHrString(org.cocos2dx.lib.R.string.resets_in, time)

        // Tapping either the root or the close button dismisses the dialog, and isCancelable also
        // allows dismissal with back.
        rewardDialogRoot.setOnThrottledClickListener {
            dismissDialog()
        }

        isCancelable = true

        // Posting waits to scroll until the list has laid out its items. The today value is used
        // directly as the adapter position.
        rewardList.post {
            rewardList.smoothScrollToPosition(dailyRewardModel.today)
        }
    }

    // Each reward keeps its list index, which the adapter shows as a one-based day number.
    private fun mapToViewModels(model: DailyRewardModel): List<DailyRewardItemViewModel> = model.rewads.mapIndexed { index, data ->
        val type = getType(model.today, index)
        DailyRewardItemViewModel(gameItemModel = data , type = type, index = index)
    }

    // With today = 2, indices 0 and 1 are COMPLETED, 2 is TODAY, 3 is TOMORROW and 4 onward are
    // NORMAL.
    private fun getType(today: Int, index: Int): DailyRewardItemViewModel.Type =
        when {
            index < today -> COMPLETED
            index == today -> TODAY
            index == today + 1 -> TOMORROW
            else -> NORMAL
        }

    override fun getLayoutResource(): Int = R.layout.dialog_daily_reward

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

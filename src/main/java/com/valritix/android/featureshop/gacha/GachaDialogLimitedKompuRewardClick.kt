/*
 * Opens the game item dialog for the first reward of a limited Kompu, in limited-time Kompu mode,
 * when the Kompu banner is clicked; an empty reward list makes first() throw.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.shop.Gacha
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import com.hr.ui.gameitem.NewGameItemDialog

internal class GachaDialogLimitedKompuRewardClick(
    private val kompu: GachaLimitedTimeKompu,
    private val gacha: Gacha,
    private val dialog: GachaDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        val reward = GameItemDialogConfig.GachaReward(
            kompu.rewards.first(),
            gacha,
            GameItemDialogConfig.KompuMode.LimitedTime
        )
        NewGameItemDialog.show(
            dialog.requireActivity().supportFragmentManager,
            reward
        )
    }
}

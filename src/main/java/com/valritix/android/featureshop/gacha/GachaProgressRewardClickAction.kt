/*
 * Opens a game item dialog for a progress reward, hosted by the gacha dialog's child fragment
 * manager. The triple holds the gacha, the reward item and the progress threshold, and the
 * threshold is passed on inside the progress-reward mode.
 */
package com.valritix.android.featureshop.gacha

import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.GameItem
import com.hr.models.shop.Gacha
import com.hr.ui.gameitem.NewGameItemDialog

internal class GachaProgressRewardClickAction(private val dialog: GachaDialog) :
        (Triple<Gacha, GameItem, Int>) -> Unit {

    override fun invoke(value: Triple<Gacha, GameItem, Int>) {
        val (gacha, item, progressThreshold) = value
        NewGameItemDialog.show(
                dialog.childFragmentManager,
                GameItemDialogConfig.GachaReward(
                        item,
                        gacha,
                        GameItemDialogConfig.KompuMode.ProgressReward(progressThreshold)
                )
        )
    }
}

/*
 * Opens a game item dialog for a gacha reward, hosted by the gacha dialog's child fragment
 * manager, in regular mode. Unlike the progress-reward action, it passes no threshold.
 */
package com.valritix.android.featureshop.gacha

import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.GameItem
import com.hr.models.shop.Gacha
import com.hr.ui.gameitem.NewGameItemDialog

internal class GachaRewardClickAction(private val dialog: GachaDialog) :
        (Pair<Gacha, GameItem>) -> Unit {

    override fun invoke(value: Pair<Gacha, GameItem>) {
        val (gacha, item) = value
        NewGameItemDialog.show(
                dialog.childFragmentManager,
                GameItemDialogConfig.GachaReward(
                        item,
                        gacha,
                        GameItemDialogConfig.KompuMode.Regular
                )
        )
    }
}

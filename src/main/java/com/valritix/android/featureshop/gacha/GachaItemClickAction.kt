/*
 * Opens a game item dialog for a tapped gacha item, hosted by the gacha dialog's child fragment
 * manager.
 */
package com.valritix.android.featureshop.gacha

import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.GameItem
import com.hr.ui.gameitem.NewGameItemDialog

internal class GachaItemClickAction(private val dialog: GachaDialog) : (GameItem) -> Unit {
    override fun invoke(item: GameItem) {
        NewGameItemDialog.show(dialog.childFragmentManager, GameItemDialogConfig.GachaItem(item))
    }
}

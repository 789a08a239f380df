/*
 * An action applied to a closet view model that reports the color item captured at construction as
 * selected.
 */
package com.hr.ui.closet

import com.hr.avatar.AvatarInventoryColorDisplayItem
import com.hr.avatar.ClosetViewModel

internal class ColorSelectedAction(private val item: AvatarInventoryColorDisplayItem) :
    Function1<ClosetViewModel, Unit> {
    override fun invoke(viewModel: ClosetViewModel) {
        viewModel.colorSelected(this.item)
    }
}
